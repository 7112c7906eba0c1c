/*
 * Labelled counter holding a running total and the total saved at the last update, for
 * per-interval differences.
 */
package com.soltevo.admin;

class CIFSStat {
  String _label;
  long _currentCount;
  long _oldCount;

  CIFSStat(String label) {
    _label = label;
  }

  void addToCurrent(long num) {
    _currentCount += num;
  }

  void update(boolean doUpdate) {
    _oldCount = _currentCount;
    if (doUpdate) {
      _currentCount = 0;
    }
  }

  String getLabel() { return _label; }

  long getDifference() { 
    // A current total below the old one, for example after a reset, gives 0 rather than a negative
    // number.
    if (_currentCount < _oldCount) {
      return 0;
    }
    else {
      return _currentCount - _oldCount; 
    }
  }
  long getCurrent() { return _currentCount; }
  long getOld() {return _oldCount; }

}

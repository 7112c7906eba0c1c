/*
 * Adds each string to a ListSetting, as both label and value, on its own thread after a one-second
 * delay.
 */
package com.soltevo.admin;

class AddTimezoneThread extends Thread {

  ListSetting _list;
  String[] _toadd;
  public AddTimezoneThread(ListSetting list, String[] toadd) {
    _list = list;
    _toadd = toadd;
  }
  public void run() {
    try {Thread.sleep(1000);}catch(Exception e) {}
    for (int i = 0; i < _toadd.length; i++) {
      _list.addItem(_toadd[i],_toadd[i]);
      // Pauses after items 0, 30, 60 and so on.
      if (i % 30 == 0) {
        try{Thread.sleep(100);}catch(Exception e) {}
      }
    }
  }
}

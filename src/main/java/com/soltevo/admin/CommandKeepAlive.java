/*
 * Background thread, started by its constructor, that every 15 seconds sends an empty tunnel
 * request unless data went out since the last check; any exception, including interruption, ends
 * it.
 */
package com.soltevo.admin;

class CommandKeepAlive extends Thread {
  CommandOutputStream _cos;
  boolean _hasSentRecently = false;

  static final int TIME_TO_SLEEP_MS = 15000;
  CommandKeepAlive(CommandOutputStream cos) {
    _cos = cos;
    this.start();
  }
  void setHasSentRecently(boolean hasSentRecently) {
    _hasSentRecently = hasSentRecently;
  }

  public void run() {
    try {
      while (true) {
        Thread.sleep(TIME_TO_SLEEP_MS);
        if (!_hasSentRecently) {
          _cos.telnetTunnelSend();
        }
        _hasSentRecently = false;
      }
    } catch (Exception e) {
    }
  }
}

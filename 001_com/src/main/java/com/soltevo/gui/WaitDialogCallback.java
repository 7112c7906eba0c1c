package com.soltevo.gui;

/**
 * Lets a thread block until a dialog reports its result.
 */
public class WaitDialogCallback implements DialogCallback {
  private boolean _status;
  private String _value;


  public synchronized void callback (boolean status, String value) {
    _status = status;
    _value = value;
    notify();
  }

  /**
   * Waits for the next callback only; a callback arriving before the wait is missed and this
   * blocks.
   */
  public synchronized boolean waitForStatus () {
    try { wait(); } catch (InterruptedException e) {
	System.out.println ("WaitDialogCallback, exception="+e.getMessage());
	return false;
    }
    return _status;
  }

  public boolean getStatus() { return _status; }
  public String getValue() { return _value; }

}

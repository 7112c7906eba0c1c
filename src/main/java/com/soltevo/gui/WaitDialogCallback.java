/*
 * Lets a thread block in waitForStatus until another thread delivers a dialog result through
 * callback. Both methods synchronize on this object.
 */
package com.soltevo.gui;

public class WaitDialogCallback implements DialogCallback {
  private boolean _status;
  private String _value;
  private boolean _done;


  public synchronized void callback (boolean status, String value) {
    _status = status;
    _value = value;
    _done = true;
    // notify wakes only one waiting thread.
    notify();
  }

  /**
   * Waits for the callback, unless it has already come.
   */
  public synchronized boolean waitForStatus () {
    // An interrupt ends the wait and returns false, even though no result has arrived.
    try { while (!_done) wait(); } catch (InterruptedException e) {
	System.out.println ("WaitDialogCallback, exception="+e.getMessage());
	return false;
    }
    return _status;
  }

  public boolean getStatus() { return _status; }
  public String getValue() { return _value; }

}

/*
 * Thread that sleeps _tm milliseconds, ignoring any exception, then asks _c for focus.
 */
package com.soltevo.admin;

import java.awt.Component;

class  FocusThread extends Thread  {
    int _tm;
    Component _c;
    public FocusThread(int tm, Component c) { _tm = tm; _c = c; }
    public void run() {
   try {Thread.sleep(_tm);} catch (Exception ex) {}
   _c.requestFocus();  }
}

package com.soltevo.util;

class KillerThread extends Thread {

    public KillerThread(InvokeThread t, int tmout)   {
        _tokill = t;
        _tmout  = tmout;
    }
    boolean _armed = true;
    InvokeThread  _tokill;
    int _tmout;

    /**
     * An interrupt without disable only ends the sleep early. _armed is still true, so the worker
     * is terminated anyway.
     */
    public void run()   {          
        try {
            Thread.sleep(_tmout);
        } catch (InterruptedException opps) {
        }
        if (_armed) {
            if (Debug.isOn) {
                System.err.println("AppApi KillerThread is killing");
            }            
            _tokill.terminate();
        }
    }
    // call disable to keep the killer from killing someone.
    public void disable() { 
        _armed = false;
        interrupt();  // wake the sleep so the thread ends with the call
    }      
}

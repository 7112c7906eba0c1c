package com.soltevo.admin;

/* Kicker
   Utility class that emits a kick event after the
   designated number of milliseconds.
   */

public class Kicker extends Thread {

    KickMe kickMe;
    int delay;

    public Kicker(KickMe kickMe, int delay)
    {
	super();
	this.kickMe = kickMe;
	this.delay = delay;
    }

    public void run()
    {
	try {
	    this.yield();
	    this.sleep(delay);
	    kickMe.kick();
	} catch (Exception e) {
	}
    }

};

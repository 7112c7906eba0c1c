/*
 * Polls an SnmpSource in a loop, sleeping 5 seconds per pass, or 10 when the source reports itself
 * expensive. It repaints the applet after each successful receive. A failed receive replaces the
 * source with a copy from SnmpSourceSwitch, and later passes use that copy. stopRunning clears a
 * volatile flag that is read once per pass, so the thread exits after finishing the pass in
 * progress.
 */
package com.soltevo.meter;

import com.soltevo.console.FilerManager;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceSwitch;

import java.applet.Applet;

class KickerThread extends Thread {

    volatile boolean keepRunning_ = true ;
    boolean isEnabled_ = false ;

    SnmpSource snmp_ ;

    // Keep this private.
    private FilerManager filer_ ;

    Applet applet_ ;

    public KickerThread(
      Applet applet,
      SnmpSource snmp,
      FilerManager filer )
    {
	applet_ = applet ;
	snmp_ = snmp ;
        filer_ = filer ;
    }

    public void stopRunning() {
	keepRunning_ = false ;
    }

    // not used right now
    public void setEnabled( boolean enabled ) {
	isEnabled_ = enabled ;
    }

    public void run() {
        int count = 0 ;

	while (keepRunning_) {
	    int delay = 5000 ;  // default to 5 seconds

            // The delay is rechecked each pass, so a source that becomes expensive slows polling
            // from the next sleep on.
            if ( snmp_.isExpensive() ) {
                // delay longer
                delay = 10000 ;  //  10 seconds
            }

	    try {
		Thread.sleep(delay) ;
	    } catch (InterruptedException e) {
		System.out.println("Interrupted") ;
		// Ignore
	    }
            // Without a filer the round is skipped, but the loop keeps sleeping and checking.
            if ( filer_ == null ) {
                System.out.println( "filer_ is null" ) ;
                continue ;
            }

            snmp_.send() ;
            
	    if (snmp_.receive()) {
                applet_.repaint() ;
                count = 1 ;
            }

            else {

                // receive failed: continue on a fresh copy of the source
                snmp_ = SnmpSourceSwitch.copySnmpSource( snmp_ ) ;
            }
        }
    }

}

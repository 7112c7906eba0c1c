package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

/**
 * A very simple traffic heuristic that always sets the color to green.
 */
public class AlwaysGreen implements TrafficHeuristic {
    /**
     * Remember the signal; nothing else is done with it.
     */
    public void start(TrafficSignal sig) {
	// The stored signal is never read here; the heuristic never changes the signal's color.
	sig_ = sig;
    }

    /**
     * Ignore pause requests
     */
    public void pause(boolean pause) {
    }

    /**
     * Stop the heuristic by forgetting the signal.
     */
    public void stop() {
	sig_ = null;
    }

    /**
     * Always return "Signal is always set to GREEN".
     */
    public String colorJustification(TrafficSignal sig) {
	return "Signal is always set to GREEN";
    }

    /**
     * This heuristic will ignore all transactions.
     */
    public synchronized void startTransaction(SnmpSource source) {
    }

    /**
     * ignore all transaction endings.
     */
    public synchronized void endTransaction(SnmpSource source) {
    }
    
    /**
     * Holds the signal between start and stop; null before start and after stop.
     */
    private TrafficSignal sig_ = null;
}

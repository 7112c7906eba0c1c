/*
 * Shows the local clock time at the end of each completed SNMP transaction; start registers it as
 * a transaction callback and stop removes it.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

import java.util.Date;

class DateDisplayVariable extends DisplayVariable {
    public DateDisplayVariable(SnmpSource ss) {
	super(ss);
    }

    public void start() {
	snmp_.addXactCallback(this);
    }

    public void stop() {
	snmp_.removeXactCallback(this);
    }

    public synchronized void endTransaction(SnmpSource source) {
	// After a timeout the previous time stays on display.
	if (source.timedOut()) {
	    return;
	}
	Date date = new Date();
	if (technique_ != null) {
	    technique_.displayString(date.toString());
	}
    }
}

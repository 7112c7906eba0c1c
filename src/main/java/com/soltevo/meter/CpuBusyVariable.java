/*
 * Reports CPU busy percent from two delta counters as busy*100/(busy+idle), e.g. 30 and 90 give
 * 3000/120 = 25, and 0 when both deltas are zero.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

class CpuBusyVariable extends DisplayVariable {
    public CpuBusyVariable(SnmpSource snmp) {
	super(snmp);
	attachVariable(busy_);
	attachVariable(idle_);
    }

    DeltaVarOID busy_ = new DeltaVarOID(".1.3.6.1.4.1.789.1.2.1.2.0");
    DeltaVarOID idle_ = new DeltaVarOID(".1.3.6.1.4.1.789.1.2.1.4.0");

    public synchronized long computeValue() {
	long busy = busy_.value();
	long idle = idle_.value();
	long total = busy + idle;
	if (total == 0) {
	    return 0L;
	}
	return (busy*100)/total;
    }
}

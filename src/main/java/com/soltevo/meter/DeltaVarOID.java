package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

/**
 * A VarOID that displays the change in its value, as percent of time.
 */
class DeltaVarOID extends VarOID {

    protected long lastValue_;

    DeltaVarOID(String oid) {
        super(oid);
    }

    /**
     * Update after getting a new value.  This method is called with the new
     * value.
     */
    public void update(SnmpSource source, String id, long timeBase, long value,
		       String oid) {
	// Rate over timeBase scaled by 100: a rise of 500 over a timeBase of 1000 gives 50. The first
	// update compares against 0, so its value is the whole counter.
	value_ = 100*(value - lastValue_)/timeBase;
	lastValue_ = value;
    }
}

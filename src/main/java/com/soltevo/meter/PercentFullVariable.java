/*
 * Shows a reading as percent text followed by a fixed string.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

class PercentFullVariable extends DisplayVariable {

    public PercentFullVariable(SnmpSource snmp, String prefix) {
	super(snmp);
	string_ = prefix;
    }

    public PercentFullVariable(SnmpSource snmp, VarOID oid, String prefix) {
	super(snmp, oid);
	string_ = prefix;
    }

    /**
     * Sends text, not a number: value 75 with prefix "root" gives "75% root"; nothing happens
     * while no technique is attached.
     */
    public void displayValue(long value) {
	if (this.technique_ != null)
	    this.technique_.displayString(value + "% " + string_);
    }
    private String string_;
}

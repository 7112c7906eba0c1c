/*
 * Holds the latest value an SNMP source delivers for one named OID, and returns it divided by a
 * divisor. update keeps only the value argument. setDivisor maps zero to one, so value() never
 * divides by zero.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceCallback;

class VarOID implements SnmpSourceCallback
{
    protected long value_;
    protected long divisor_ = 1;
    protected String oidName_;

    VarOID(String name) {
	super();
	oidName_ = name;
	divisor_ = 1;
    }
    
    public void update(SnmpSource s, String name, long sync,
		       long value, String str) {
	value_ = value;
    }
    
    public long getDivisor() {
	return divisor_;
    }
    
    /** force divisor to one if it is ever zero. */
     
    public void setDivisor(long divisor) {
	if (divisor == 0)
	    divisor_ = 1;
	else
	    divisor_ = divisor;
    }
    
    public final String oidName() {
	return oidName_;
    }
    
    /**
     * Integer division truncates toward zero: 1500 with divisor 1000 gives 1, and -1500 gives -1.
     */
    public long value() {
      if(divisor_ == 1L)
	return value_;
      else
	return value_ / divisor_;
    }
}

/*
 * Collects VarOID variables registered with an SnmpSource and sums their values when each SNMP
 * transaction ends. It hands the total to an optional DisplayTechnique. start registers this
 * object for transaction callbacks, so the technique and variables should be in place before it is
 * called. attachVariable needs a non-null source, because it also registers each new variable with
 * snmp_. A stopped source displays zero, and a timed-out one leaves the last displayed value
 * untouched.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceXactCallback;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class DisplayVariable implements SnmpSourceXactCallback {

    public DisplayVariable() {
        snmp_ = null ;
        variables_ = new Vector() ;
        table_ = new Hashtable() ;
    }

    protected long value_;

    public DisplayVariable( SnmpSource snmpX ) {
        snmp_ = snmpX ;
        variables_ = new Vector() ;
        table_ = new Hashtable() ;
    }

    public DisplayVariable( SnmpSource snmpX, VarOID variable) {
        snmp_ = snmpX ;
        variables_ = new Vector() ;
        table_ = new Hashtable() ;
        attachVariable(variable) ;
    }

    public void start() {
        snmp_.addXactCallback( this ) ;
    }

    public void stop() {
        snmp_.removeXactCallback( this ) ;
    }


    public synchronized void startTransaction( SnmpSource snmpX )
    {
    }


    /**
     * On timeout nothing is recomputed or displayed, so the previous value stays on screen and
     * value() keeps its old cached total.
     */
    public synchronized void endTransaction( SnmpSource snmpX )
    {
        if (snmpX.stopped()) {
            displayValue(0) ;
            return ;
        }
        if (snmpX.timedOut()) { 
            return ;
        }
        displayValue(computeValue()) ;
    }

    protected DisplayTechnique technique_ = null ; 

    public void setTechnique(DisplayTechnique technique) {
        technique_ = technique ;
    }

    public void displayValue(long value) { 
        if (technique_ != null) {
            technique_.displayValue(value) ;
        }
    }

    public final long value() {
        return value_ ;
    }

    /**
     * Adds up the current value of every attached variable in attach order and caches the sum for
     * value(). With no variables the result is 0.
     */
    public synchronized long computeValue() {
        Enumeration e = variables_.elements() ;
        long value = 0 ;
        while (e.hasMoreElements()) {
            value += ((VarOID) e.nextElement()).value() ;
        }
        value_ = value ;
        return value ;
    }


    protected SnmpSource snmp_;
    protected Vector     variables_;
    /**
     * table_ maps each OID name to its variable so duplicates can be detected, while variables_
     * keeps the order used when summing.
     */
    protected Hashtable  table_;

    /**
     * Duplicates are judged by oidName, so a different VarOID object with an already attached OID
     * name is ignored.
     */
    public synchronized void attachVariable(VarOID variable) {
        if (table_.get(variable.oidName()) != null) {
            // Already attached
            return ;
        }
        table_.put(variable.oidName(), variable) ;
        variables_.addElement(variable) ;
        snmp_.addVariable(variable.oidName(), variable) ;
    }

    /**
     * Dropping a variable removes it from later sums; a variable whose OID name is not attached is
     * ignored.
     */
    public synchronized void detachVariable(VarOID variable) {
        if (table_.get(variable.oidName()) == null) {
            // Already detached
            return ;
        }
        table_.remove(variable.oidName()) ;
        variables_.removeElement(variable) ;
    }
}

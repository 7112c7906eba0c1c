/*
 * Gets the SnmpSource involved when a transaction on it starts and when it ends.
 */
package com.soltevo.snmp;

public interface SnmpSourceXactCallback {

    public abstract void startTransaction(SnmpSource target);
    public abstract void endTransaction(SnmpSource target);


}

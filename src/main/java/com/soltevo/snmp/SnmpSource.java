package com.soltevo.snmp;

/**
 * Polls a fixed set of SNMP variables; callers alternate send and receive, and values reach
 * per-OID callbacks framed by transaction callbacks.
 */
public interface SnmpSource {
   /** Issue the SNMP command to everyone who has registered a callback. */
   void send();
   
   /** Wait for a response and return to all callbacks.
    * @return true  if the transaction completed or timed out,
    *         false if the session is no longer alive.
    */
   boolean receive();
   
   /**
    * Add a variable to the variables to be retrieved in the next transaction.
    *
    * @param oidName  The SNMP OID name -- e.g. ".1.3.6.1.2.1.1.3.0"
    * @param cb       Callback called when a new value arrives.
    */
   void addVariable(String oidName, SnmpSourceCallback cb);
   
   /**
    * Transaction callback add/remove methods
    *
    * Add a callback for transaction-wide events, such as start and end.
    * Add callbacks for variable-specific events through
    * the addVariable add method.
    *
    * @param cb       Any transaction callbacks registered.
    *
    * startTransaction() is called before the values are updated and
    * endTransaction() is called afterwards. This allows callers to do any
    * updates, displays, etc, that need to be done to ensure consistency.
    * (You don't want to get a value and then display an old value).
    */
   void addXactCallback(SnmpSourceXactCallback cb);
   /**
    * Removing a callback that was never added does nothing.
    */
   void removeXactCallback(SnmpSourceXactCallback cb);
   
   /** @return true if the last send-receive pair timed out. */
   boolean timedOut();
      
   /** @return true if the SnmpSource is stopped. */
   boolean stopped();
      
   /**
    * @return the last sysUpTime value received, in ticks.
    */
   long upTime();
   
   /** @return true if send() and receive() are expensive, from a performance
    *  point of view. This is an issue for determining whether often-called
    *  methods need to be called in a different thread or should be called in
    *  the main thread.
    */
   boolean isExpensive();
};

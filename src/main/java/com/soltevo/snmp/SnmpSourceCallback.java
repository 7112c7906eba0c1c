package com.soltevo.snmp;

/**
 * Receives the updated value of a registered OID.
 */
public interface SnmpSourceCallback {
   /**
    * timeDelta is the difference from the previous accepted timestamp; on the first update it
    * equals the full timestamp.
    */
   void update(SnmpSource  source,
               String      oidName,
               long        timeDelta, // ticks (1/100 of a second) since last update
               long        value,
               String      displayString);
};

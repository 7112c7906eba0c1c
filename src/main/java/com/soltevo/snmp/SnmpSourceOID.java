/*
 * Wraps one SNMP OID with the callbacks that want its value, and turns successive timestamps into
 * the elapsed ticks handed to them on each update from the owning source.
 */
package com.soltevo.snmp;

import Snmp.SnmpOID;

import java.util.Enumeration;
import java.util.Vector;

public class SnmpSourceOID extends SnmpOID {
   private Vector upcalls_;
   protected SnmpSource snmp_;
   protected String oidName_;
   protected long lastTs_;

   public SnmpSourceOID(SnmpSource snmp, String oidName) {
      super (oidName);
      snmp_ = snmp;
      oidName_ = oidName;
      upcalls_ = new Vector();
   }
      
   public String toString() {
      return "SnmpSourceOID(" + oidName_ + ")";
   } 
      
   public final String oidName() {
      return oidName_;
   }
      
   /**
    * Drops updates with timestamp 0, and updates not newer than the last, which then becomes the
    * new base. After 500, a reboot value of 300 calls no one, and a following 400 reports a delta
    * of 100. The first update reports its whole timestamp, since lastTs_ starts at 0.
    */
   public void update(long timestamp, long value, String displayString) {
      //Check to see if timestamp has changed!?
      //Reject an update whose timestamp is not newer than the last one.
      //Also protect against filers rebooting.
      if ((timestamp != 0)
          && lastTs_ != 0
          && timestamp <= lastTs_) {
         lastTs_ = timestamp;
         return;
      }
      else if (timestamp == 0) {
         System.out.println("SnmpSourceOID.java got timestamp==0 ?");
         return;
      }
         
      long timeDelta = timestamp - lastTs_;

      try
      {
         Enumeration e  = upcalls_.elements(); 
         while (e.hasMoreElements()) {
            Object o = e.nextElement();

            // Each callback's exception is swallowed alone, so the rest still get the value.
            try {
               ((SnmpSourceCallback)o).update(snmp_,
                                              oidName_,
                                              timeDelta,
                                              value,
                                              displayString);
            }catch (Exception e2) {
            }
         }
      }catch (Exception e3) {
      }
      lastTs_ = timestamp;
   }

   /**
    * No duplicate check: a callback added twice is called twice.
    */
   public synchronized void addCallback(SnmpSourceCallback cb) {
      upcalls_.addElement(cb);
   }

   public synchronized void removeUpcall(SnmpSourceCallback cb) {
      try {
         Enumeration e = upcalls_.elements();
         while(e.hasMoreElements())
            if (e.nextElement() == cb) {
               upcalls_.removeElement(cb);
               return;
            }
      }catch (Exception e2) {}
   }
}

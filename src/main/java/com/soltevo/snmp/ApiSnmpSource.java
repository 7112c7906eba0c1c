package com.soltevo.snmp;

import com.soltevo.console.FilerManager;
import com.soltevo.util.Pairs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * SnmpSource that fetches all registered OIDs in one management API call instead of SNMP packets;
 * send does all the work and receive is a no-op.
 */
public class ApiSnmpSource implements SnmpSource {
   public static final int DEFAULT_TIMEOUT = 1000;
   private int timeout_ = DEFAULT_TIMEOUT;
   
   //sysUpTime OID, used as the timestamp for every update.
   private static final String TIMETICKS_OID = ".1.3.6.1.2.1.1.3.0";

   protected String host_;
   Vector variables_;
   Hashtable varMappings_;
   Vector xactUpcalls_;
  
   boolean timedOut_;
   boolean stopped_;
   
   long timestamp_;
   
   //Filer manager used to make the API calls
   FilerManager fm_;

   private static final boolean debug = false;

   public ApiSnmpSource(FilerManager fm) {
      fm_ = fm;
      host_ = fm.getFilerName();
      variables_ = new Vector();
      varMappings_ = new Hashtable();
      xactUpcalls_ = new Vector();
      timedOut_ = false;
      stopped_ = false;
      // sysUpTime is always registered first so every reply carries the timestamp used for all
      // other values.
      addVariable(TIMETICKS_OID, null);
      reconnect();
   }

   /**
    * The copy shares the variable, mapping and callback collections with the original, so
    * registrations made on either are seen by both.
    */
   public ApiSnmpSource(ApiSnmpSource t) {
      fm_ = t.fm_;
      timeout_ = t.timeout_;
      host_ = t.host_;
      variables_ = t.variables_;
      varMappings_ = t.varMappings_;
      xactUpcalls_ = t.xactUpcalls_;
      timedOut_ = false;
      stopped_ = false;
      reconnect();
   }

   public boolean isExpensive() {
      return true;
   }

   protected synchronized void reconnect() {
    }

   public void send() {
      // Tell the callbacks that the transaction is beginning
      Enumeration it = xactUpcalls_.elements();
      while (it.hasMoreElements()) {
         SnmpSourceXactCallback cb = (SnmpSourceXactCallback)it.nextElement();
         cb.startTransaction(this);
      }

      Pairs input = new Pairs();
      input.set("api", "/monitor/getvar");
      input.set("host", host_);

      //populate the vals field with a comma-separated list of all of the OIDs
      String vals = null;
      it = varMappings_.keys();
      while (it.hasMoreElements()) {
         String oidname = (String)it.nextElement();
         if (vals == null)
            vals = oidname;
         else
            vals = vals + "," + oidname;
      }
      input.set("vals", vals);

      //create a Pairs object to hold the result
      Pairs output = new Pairs();

      //execute the command
      int retval = fm_.api(input, output, true);
      String msg = output.get("message");
      // Return code 5 with a message is treated as a timeout: both flags are set and the
      // transaction is closed without updating any value.
      if (retval == 5 &&
          msg != null) {
         timedOut_ = true;
         stopped_ = true;
         endTransactions();
         return;
      }
      timedOut_ = false;
      stopped_ = false;
      
      //Each OID should have an associated value:
      
      //first get the value for TIMETICKS_OID if it exists (so that each of the
      //values has the same timestamp).
      String ticks = output.get(TIMETICKS_OID);
      if (ticks == null) {
         System.out.println("No value for " + TIMETICKS_OID + " (TIMETICKS_OID)!");
      }
      else {
         try {
            timestamp_ = Long.parseLong(ticks);
         }catch (NumberFormatException e) {
            System.out.println("Unable to parse timeticks value: " + ticks);
         }
      }
      
      //now get all of the other values, converting to numeric.
      //If a value is non-numeric, then we'll assume it's 
      //supposed to be STRING.
      it = varMappings_.keys();
      while (it.hasMoreElements()) {
         String oidname = (String)it.nextElement();
         String val = output.get(oidname);
         if (val == null) {
            System.out.println("Can't find value for " + oidname + " in AppApi output!?");
            continue;
         }
         
         SnmpSourceOID ssoid = (SnmpSourceOID)varMappings_.get(oidname);
         
         // A value that does not parse or is negative is passed on as a string with -1 as the
         // number; non-negative numbers get a null display string.
         long valLong = -1;
         try {
            valLong = Long.parseLong(val);
         }catch (NumberFormatException e) {}
         String valStr = null;
         if (valLong < 0)
            valStr = val;
         ssoid.update(timestamp_, valLong, valStr);
      }
   
      // End callbacks run before the sleep, so listeners see results without waiting for the
      // delay.
      endTransactions();
         
      try {
         // Pauses timeout_ ms after each successful poll, throttling repeated send calls.
         Thread.sleep (timeout_);
      } catch (InterruptedException ex) {
         System.err.println ("Interrupted");
      }
   }

   private void endTransactions() {
      // Tell the callbacks that the transaction has ended
      Enumeration it = xactUpcalls_.elements();
      while (it.hasMoreElements()) {
         SnmpSourceXactCallback cb = (SnmpSourceXactCallback)it.nextElement();
         cb.endTransaction(this);
      }
   }
   
   public synchronized boolean receive() {
      return true;
   }

   /**
    * Adding the same OID twice reuses one entry and only adds the callback.
    */
   public synchronized void addVariable(String name, SnmpSourceCallback cb){
      
      SnmpSourceOID oid = (SnmpSourceOID)varMappings_.get(name);
      if (oid == null) {
         oid = new SnmpSourceOID(this, name);
         varMappings_.put(name, oid);
         variables_.addElement(oid);
      }
      if (cb != null) {
         oid.addCallback(cb);
      }
   }

   public synchronized void addXactCallback(SnmpSourceXactCallback cb) {
      if (xactUpcalls_.contains(cb)) return;
      xactUpcalls_.addElement(cb);
   }

   public synchronized void removeXactCallback(SnmpSourceXactCallback cb) {
      xactUpcalls_.removeElement(cb);
   }

   public boolean timedOut() {
      return timedOut_;
   }

   public boolean stopped() {
      return stopped_;
   }

   public long upTime() {
      return timestamp_;
   }
}

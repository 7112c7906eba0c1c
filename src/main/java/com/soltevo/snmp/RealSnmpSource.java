/*
 * Polls one host over SNMP through the Snmp library, in a send-then-receive cycle. A single
 * GetRequest PDU carries one null binding per registered OID, and addVariable appends to it.
 * send() transmits the PDU and keeps its request id. receive() waits for that reply, sets
 * timedOut_ and stopped_, and passes each value to its SnmpSourceOID between startTransaction and
 * endTransaction on every transaction callback. sysUpTime is registered first, so it is the first
 * binding and supplies the timestamp for the reply's other values.
 */
package com.soltevo.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import com.soltevo.console.FilerManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RealSnmpSource implements SnmpSource {
   public static final boolean debug = false;
   
   public static final int DEFAULT_TIMEOUT = 1000;
   /**
    * Milliseconds slept after each send and between polls for a reply.
    */
   private int timeout_ = DEFAULT_TIMEOUT;
   
   protected SnmpAPI api_;
   protected String host_;
   protected SnmpPDU sendPDU_;
   protected SnmpSession session_;
   
   public static final String TIMETICKS_OID = ".1.3.6.1.2.1.1.3.0";
   /**
    * OIDs in the order their bindings were added to sendPDU_; receive depends on the reply keeping
    * this order.
    */
   Vector variables_;
   Hashtable varMappings_;
   Vector xactUpcalls_;
  
   boolean timedOut_;
   boolean stopped_;
   
   long timestamp_;
   
   /**
    * Request id from the last send(); receive() waits for the reply with this id.
    */
   int pduId_;

   public RealSnmpSource(FilerManager fm) {
      host_ = fm.getFilerName();
      variables_ = new Vector();
      varMappings_ = new Hashtable();
      xactUpcalls_ = new Vector();
      timedOut_ = false;
      stopped_ = false;
      api_ = new SnmpAPI();
      api_.start();
      sendPDU_ = new SnmpPDU(api_);
      // GetRequest PDU type (0xA0)
      sendPDU_.command = -96;
      addVariable(TIMETICKS_OID, null);
      reconnect();
   }

   /**
    * Shares the API, PDU, variable tables and callbacks with t, so variables added through either
    * source go into the same request, but opens its own session to the host.
    */
   public RealSnmpSource(RealSnmpSource t) {
      api_ = t.api_;
      timeout_ = t.timeout_;
      host_ = t.host_;
      sendPDU_ = t.sendPDU_;
      timestamp_ = t.timestamp_;
      variables_ = t.variables_;
      varMappings_ = t.varMappings_;
      xactUpcalls_ = t.xactUpcalls_;
      timedOut_ = false;
      stopped_ = false;
      reconnect();
   }

   public boolean isExpensive() {
      return false;
   }

   /**
    * Replaces session_ on each call; a failure to open is only printed.
    */
   protected synchronized void reconnect() {
      session_ = new SnmpSession(api_);
      session_.peername = host_;
      // 10 retries and a 1000 ms timeout; SnmpSession never copies retries into the PDUs, so none is resent.
      session_.retries = 10;
      session_.timeout = DEFAULT_TIMEOUT;
      try {
         session_.open();
      }catch (SnmpException e) {
         System.err.println("Sending PDU: " + e.getMessage());
      }
    }

   /**
    * Sends the same request every timeout_ milliseconds forever, without recording request ids or
    * reading replies.
    */
   public void run() {
      while (true) {
         try {
            session_.send(sendPDU_);
         }catch (SnmpException e) {
            System.err.println("Sending PDU" + e.getMessage());
         }
         try {
            Thread.sleep (timeout_);
         } catch (InterruptedException ex) {
            System.err.println ("Interrupted");
         }
      }
   }

   /**
    * Sleeps timeout_ after sending, giving the host time to reply before receive() polls; if the
    * send throws, pduId_ keeps the previous id.
    */
   public void send() {
      try {
         pduId_ = session_.send(sendPDU_);
      } catch (SnmpException ex) {
         System.err.println ("Sending PDU" + ex.getMessage());
      }
      try {
         Thread.sleep (timeout_);
      } catch (InterruptedException ex) {
         System.err.println ("Interrupted");
      }
   }
   
   /**
    * Returns false only when the session dies while waiting, before any callback runs; otherwise
    * true, with the flags telling whether a reply came.
    */
   public synchronized boolean receive() {
      SnmpPDU recv = null;
      // Polls until a reply for pduId_ arrives, that request times out, or the session stops,
      // sleeping timeout_ between attempts.
      while ((recv = session_.receive(pduId_)) == null &&
             !session_.checkTimeout(pduId_) && !session_.stopped()) {
         if (!session_.isAlive()) { // session dead
            System.out.println("session is not alive!?");
            return false;
         }
         try {
            Thread.sleep (timeout_);
         }catch (Exception e) {
         }
      }
  
      if (session_.stopped()) {
         reconnect ();
         stopped_ = false;
         timedOut_ = false;
      }

      if (session_.stopped()) {
         stopped_ = true;
         timedOut_ = true;
      }
      else if (recv != null && recv.address != null) {
         timedOut_ = false;
         stopped_ = false;
      }
      else {
         timedOut_ = true;
         stopped_ = true;
      }
      
      //Tell the callbacks that a transaction is beginning:
      Enumeration it = xactUpcalls_.elements();
      // Callbacks get a start and end pair on timeouts too.
      while (it.hasMoreElements()) {
         SnmpSourceXactCallback cb = (SnmpSourceXactCallback)it.nextElement();
         cb.startTransaction(this);
      }

      if (!timedOut_) {
         Enumeration e  = recv.variables.elements();
         
         // Responses are matched to the registered variables by position.
         Enumeration pe = variables_.elements();
         while (e.hasMoreElements()) {
            SnmpVarBind vb = (SnmpVarBind)e.nextElement();
     
            if (pe.hasMoreElements()) {
               SnmpSourceOID oid = (SnmpSourceOID)pe.nextElement();
               Object o = vb.variable.toValue();
     
               if (o == null)
                  System.out.println("toValue() returns null for oid=" + oid);
               // Non-numeric values are passed on as 0, with the text form as the display string.
               long value = 0;
               if (o instanceof Number)
                  value = ((Number) o).longValue ();
               else
                  vb.variable.toString();
               //we check against TIMETICKS_OID -- if it's the oid, then
               //we treat it as the timestamp and all other oids are assumed to
               //have the same timestamp.
               if(oid.oidName().equals(TIMETICKS_OID)) {
                  // Being the first binding, sysUpTime sets the timestamp before any other OID of
                  // the same reply is updated.
                  timestamp_ = value;
               }
               oid.update(timestamp_, value, vb.variable.toString());
            }
         }
      }
      // Tell the callbacks that one transaction has ended.
      it = xactUpcalls_.elements();
      while (it.hasMoreElements()) {
         SnmpSourceXactCallback cb = (SnmpSourceXactCallback)it.nextElement();
         cb.endTransaction(this);
      }

      return true;
   }
   
   /**
    * Adds the OID to the request only the first time its name is seen; later calls with the same
    * name only attach cb.
    */
   public synchronized void addVariable(String name, SnmpSourceCallback cb){
      
      SnmpSourceOID oid = (SnmpSourceOID)varMappings_.get(name);
      if (oid == null) {
         oid = new SnmpSourceOID(this, name);
         varMappings_.put(name, oid);
         variables_.addElement(oid);
         // Keeps the PDU bindings in the same order as variables_.
         sendPDU_.addNull(oid);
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

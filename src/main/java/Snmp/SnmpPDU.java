package Snmp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An SNMP v1 message: request, response or trap. encode fills data from the fields; decode fills
 * the fields from data.
 */
public class SnmpPDU 
{
   public InetAddress address;       /* Target/Source internet address  */
   public String      remoteHost;
   public int         remotePort;    /* Target/Source Port              */
   public byte        command;       /* Trap, Get, GetNext, Response    */
   public int         reqid;         /* Request id - same in response   */
   public int         errstat;       /* Error status of this PDU        */
   public int         errindex;      /* Error indexof this PDU          */
   public SnmpOID     enterprise;    /* System OID - only for Traps     */
   public InetAddress agent_addr;    /* local IP addr - only for Traps  */
   public int         trap_type;     /* Trap Type - only for Traps      */
   public int         specific_type; /* Specific Type - only for Traps   */
   public long        time;          /* Uptime - only for Traps         */
   public Vector      variables;     /* Object value pairs to get       */
   public String      community;     /* Community name to authenticate  */

   /**
    * Set by encode, or by the receiver from the packet; decode reads it.
    */
   byte[]             data;          /* Encoded data of this PDU        */
   public int         version = SnmpAPI.SNMP_VERSION_1;

   private SnmpAPI API;
   /**
    * the time this request was dispatched to the remote
    * system (set when sent via SnmpSession.send).
    * Updated when a request is retransmitted. 
    */
   long time_sent;	

   /**
    * the time this PDU will expire if no response is received.
    * Used by SnmpSession.monitorRequests to decide whether to
    * retransmit the PDU or to drop it from the queue.  
    */
   long time_expires;	

   /**
    * the time this PDU was received. Set by the SnmpSession
    * receiver when a packet arrives.
    */
   long time_received;

   /**
    * number of times this PDU can be retransmitted if it times out
    * waiting for a response. SnmpSession.monitorRequests retransmits
    * the PDU and decrements this count until it reaches zero.
    */
   int retries;		

   public SnmpPDU( SnmpAPI api ) {
      API = api;
      variables    = new Vector();
      // Traps sent without setting enterprise carry the mib-2 prefix.
      enterprise   = new SnmpOID( SnmpAPI.Standard_Prefix );
   }

   public void addNull(SnmpOID oid) {
      SnmpVarBind vb = new SnmpVarBind();
      vb.oid      = oid;
      vb.variable = new SnmpNull();
      variables.addElement( vb );
   }

   public void fix() {
      // Got bad variable: take it off the list
      if ( errindex > 0 && errindex <= variables.size() ) {
         variables.removeElementAt(errindex - 1 );
      }
   }

   /**
    * return delay time in milliseconds between when PDU
    * was first transmitted and when the remote system's
    * response was received.   
    */
   public long round_trip_delay( ) {
      // time_received is set only on received PDUs. time_sent is copied from the matching request
      // by the receiver and stays 0 when none matched.
      if ( time_received > 0 )
         return( time_received - time_sent );
      else return( -1 );
   }

   public String printVarBinds() {
      StringBuffer buf = new StringBuffer( ) ;
      for( Enumeration e = variables.elements();
            e.hasMoreElements(); ) {
         buf.append(((SnmpVarBind)e.nextElement()).toTagString());
         buf.append("\n");
      }
      return (buf.toString());
   }

   /**
    * Every BER header needs the length of what it encloses, so the parts are encoded innermost
    * first and their lengths summed into payloadLen before each header is built. Writing then goes
    * outermost first.
    */
   boolean encode () {
      byte[][] payload     = new byte[variables.size()][];
      int payloadLen       = 0;
      int idx              = 0;
      byte[] authHDR;
      byte[] pduHDR;
      byte[] reqIdEnc      = null;
      byte[] errStatEnc    = null;
      byte[] errIndexEnc   = null;
      byte[] enterpriseEnc = null;
      byte[] agentEnc      = null;
      byte[] trapTypeEnc   = null;
      byte[] specificEnc   = null;
      byte[] timeEnc       = null;
      byte[] sHDR          = null;
      SnmpString agent;

      /* Encode Varbind objects */
      for( Enumeration e = variables.elements();
            e.hasMoreElements(); idx++ ) {
         // A null from any binding ends the whole encode and leaves data as it was.
         payload[idx] = ((SnmpVarBind)e.nextElement()).encode();
         if ( payload[idx] == null )
            return( error("Encoding variable binding - "
                  + "prob. has undef. (null) element: reqid"
                  + reqid ));

         payloadLen += payload[idx].length;
      }

      /* Build Sequence Header (ASN.1 SEQUENCE tag) */
      if ( ( sHDR = ASNTypes.build_header( (byte) 48,
            payloadLen ) ) == null )
         return( error( "Encoding PDU: reqid: " + reqid ));
      // From here payloadLen includes the varbind sequence header, and grows to the contents
      // length of the PDU header.
      payloadLen += sHDR.length;

      /* -92 is the trap PDU tag */
      if ( command != -92 ) {
         /* Request, Response, Get */
         if ( (reqIdEnc = new SnmpInt( reqid ).encode( )) == null ||
               (errStatEnc = new SnmpInt( errstat ).encode( )) == null ||
               (errIndexEnc = new SnmpInt( errindex ).encode( )) == null )
            return( error( "Encoding PDU: reqid: " + reqid ));

         /* Sequence header + encoding data size */
         payloadLen += 
            reqIdEnc.length + errStatEnc.length + errIndexEnc.length;  
      }
      else {
         /* Trap PDU */
         if ( agent_addr != null )
            agent = new SnmpIpAddress( agent_addr.getAddress() );
         else
            agent = new SnmpIpAddress( "0.0.0.0" );
         // A trap without agent_addr carries 0.0.0.0.
         if (    (enterpriseEnc = enterprise.encode( ))  == null
               || (agentEnc      = agent.encode( ))        == null
               || (trapTypeEnc   = (new SnmpInt( trap_type )).encode( )) == null
               || (specificEnc   = (new SnmpInt( specific_type )).encode( )) == null
               || (timeEnc 	 = (new SnmpTimeticks( time )).encode( ))       == null )
            return( error( "Cannot encode trap variables." ));

         /* Data size = each enc data len + sequence header */
         payloadLen += enterpriseEnc.length + agentEnc.length + 
            trapTypeEnc.length + specificEnc.length + timeEnc.length;
      }

      /* Build PDU header */
      if ( (pduHDR = ASNTypes.build_header( command, payloadLen )) == null )
         return( error( "Encoding PDU: reqid: " + reqid ));
      // payloadLen now covers the PDU and its header; buildAuth adds version and community to it.
      payloadLen += pduHDR.length;

      /* Build auth header (sequence, version, community) */
      if (( authHDR = buildAuth( payloadLen )) == null )
         return( error( "Encoding PDU: reqid: " + reqid ));

      /* Build into data packet buffer */
      ByteArrayOutputStream packet = new ByteArrayOutputStream( );
      // The parts must be written in the order their lengths were summed, or a header will not
      // match the octets after it.
      packet.write( authHDR, 0, authHDR.length );

      /* PDU header */
      packet.write( pduHDR, 0, pduHDR.length );

      /* Write encodings in the same order as built above */
      if ( command != -92 ) {
         packet.write( reqIdEnc, 0, reqIdEnc.length );
         packet.write( errStatEnc, 0, errStatEnc.length );
         packet.write( errIndexEnc, 0, errIndexEnc.length );
      }
      else {
         packet.write(  enterpriseEnc,  0, enterpriseEnc.length);
         packet.write(  agentEnc,  0, agentEnc.length);
         packet.write(  trapTypeEnc,  0, trapTypeEnc.length);
         packet.write(  specificEnc,  0, specificEnc.length);
         packet.write(  timeEnc,  0, timeEnc.length);
      }

      /* Variable bindings */
      packet.write( sHDR, 0, sHDR.length );
      // payload holds one encoding per binding, in list order.
      for( idx = 0; idx < variables.size(); idx++ ) {
         packet.write(  payload[idx], 0, payload[idx].length );
      }

      /* Give the data to the PDU */
      data = packet.toByteArray( );

      return( true );
   }


   /**
    * Parse this PDU's encoded data into its fields
    * @return true if parsed correctly, false otherwise 
    */
   boolean decode()  throws SnmpException {
      // Parsing starts at the front of data, and octets after the message, e.g. the rest of a
      // receive buffer, are never read.
      SnmpVar var = null;

      /* No data to parse */
      if ( data == null ) {
         return( error( "Parse Error: No data to decode." ));
      }

      /* Get a stream for the incoming packet */
      ByteArrayInputStream stream = new ByteArrayInputStream( data );

      /* Parse header (SEQ) and version + community name */
      if ( parseAuth(stream) == null )
         return( error( "Parse Error: Decoding auth" ));

      /* Parse PDU header - and find out what command we have */
      int[] hdr = null;
      // Only the tag is kept; the PDU length is not checked against what follows.
      if ((command =(byte)ASNTypes.parse_header(stream)[0] ) 
            != -92 ) {
         /* Decode Request ID (INTEGER) */
         if ( (var = decodeType( stream, (byte) 2 )) == null )
            return( error( "Parse Error: Decoding reqid." ));
         // decodeType has checked the INTEGER tag, so the cast to Integer holds.
         reqid = ((Integer)var.toValue()).intValue();

         /* Decode Error status */
         var = null;
         if ( (var = decodeType( stream, (byte) 2 )) == null )
            return( error( "Parse Error: Decoding errstat." ));
         errstat = ((Integer)var.toValue()).intValue();

         /* Decode Error index */
         var = null;
         if ( (var = decodeType( stream, (byte) 2 )) == null )
            return( error( "Parse Error: Decoding errindex." ));
         errindex = ((Integer)var.toValue()).intValue();
      }
      else { /* Trap PDU */   
         /* Enterprise (OBJECT IDENTIFIER) */
         if ( (var = decodeType( stream, (byte) 6 )) == null )
            return( error( "Parse Error: Decoding enterprise." ));
         enterprise = (SnmpOID)var;

         /* Agent's IPAddress */
         var = null;
         if ( (var = decodeType( stream, (byte) 64 )) == null )
            return( error( "Parse Error: Decoding agent_address." ));
         try {
            // The IpAddress value is a 4-char string, one char per octet; getBytes keeps the low 8
            // bits of each.
            String tmp = (String)var.toValue( );
            byte[] netb = new byte[4];
            tmp.getBytes( 0, 4, netb, 0 );
            // A dotted literal needs no name lookup. On failure agent_addr keeps whatever it held
            // before.
            agent_addr = InetAddress.getByName(SnmpIpAddress.netbToString(netb));
         }
         catch( UnknownHostException uhe ) {
            API.client.debugPrint(
                  "Unknown Host: " + (SnmpString)var );
         }
         catch( SecurityException se ) {
            System.err.println("Security error decoding agent address.");
         }

         /* Trap's TYPE */
         if ( (var = decodeType( stream, (byte) 2 )) == null )
            return( error( "Parse Error: Decoding trap_type." ));
         trap_type = ((Integer)var.toValue()).intValue();

         /* Trap's Code */
         var = null;
         if ( (var = decodeType( stream, (byte) 2 )) == null )
            return( error( "Parse Error: Decoding specific_type." ));
         specific_type = ((Integer)var.toValue()).intValue();

         /* Trap sent since time (TimeTicks) */
         var = null;
         if ( (var = decodeType( stream, (byte) 67 )) == null )
            return( error( "Parse Error: Decoding uptime." ));
         time = ((Long)var.toValue()).longValue();
      }

      /* Varbind header */
      hdr = null;
      hdr = ASNTypes.parse_header(stream);

      /* Get the variable bindings */
      SnmpVarBind vb = null;
      // Reads bindings until the octets consumed reach the sequence length; a binding that runs
      // past that length is still added before the loop ends.
      for( int avail = stream.available(); 
            ( avail - stream.available()) < hdr[1] ; ) {
         vb = new SnmpVarBind( );
         vb.decode( stream );
         // Bindings are appended, so a PDU that already had variables keeps them in front.
         variables.addElement( vb );
      }

      return( true );
   }	


   /**
    * ver ::== SEQ {int ver, community str, PDU}
    *
    */
   private String parseAuth ( ByteArrayInputStream stream )  
   throws SnmpException  {
      SnmpVar s;
      int[] hdr;

      /* Get Sequence header len & type */
      if ( (hdr = ASNTypes.parse_header( stream))  == null )
         return( null );

      // A message must start with a SEQUENCE (tag 48).
      if (hdr[0] != 48 )
         throw new SnmpException( "Parse Auth: Incorrect ASN header" );

      /* Get version: use API's Base Version = PDU.version */
      if ((s = ASNTypes.decodeVar( stream )).Type  
            != 2 ) {
         throw new SnmpException( "Parse Version: Incorrect ASN header" );
      }
      // A version other than v1 is only reported; parsing goes on as for v1.
      version = ((Integer)s.toValue()).intValue() ;

      /* Version CHECK - don't return NULL. */
      if ( version != SnmpAPI.SNMP_VERSION_1 ) {
         System.err.println("Parse Error: Wrong SNMP Version: " + version );
         System.err.println("Continuing Anyway");
      }

      /* Get community (OCTET STRING) */
      if ((s = ASNTypes.decodeVar( stream )).Type 
            != 4 )
         throw new SnmpException( "Parse Community: Incorrect ASN header" );

      community = (String) s.toValue( );

      /* Community name received */
      return( community );
   }

   /**
    * Build the authorization header: sequence header, version
    * and community.
    * @param bsize message length which corresponds to the rest of
    * the command sans the header length
    * 
    * @return the encoded header, or null on error 
    */
   byte[] buildAuth( int bsize ) {
      byte[] buf, version, community;
      SnmpInt    vernum = new SnmpInt(this.version);
      SnmpString comm   = new SnmpString(this.community);

      // bsize leaves out version and community, so their lengths are added to the SEQUENCE length
      // here.
      if ((version = vernum.encode( )) != null  && 
            (community = comm.encode( )) != null ) {
         /* Get the header */
         if ( (buf = ASNTypes.build_header(
               (byte) 48, bsize + version.length + community.length )) == null )
            return ( null );

         byte[] hdrPayload = new byte[buf.length + version.length + community.length];
         System.arraycopy( buf, 0, hdrPayload, 0, buf.length );
         System.arraycopy( version, 0, hdrPayload, buf.length, version.length );
         System.arraycopy( community, 0, hdrPayload, buf.length + version.length, community.length );

         return ( hdrPayload );
      }
      return( null );
   }

   /** 
    * return a copy of this PDU (the fields and entries in the
    * vector VariableBinding field are copied, but not the objects contained
    * in the vector.
    */
   SnmpPDU copy() {
      SnmpPDU cp =  new SnmpPDU( API );

      if ( address != null )  {
         try {
            // getHostName may do a reverse lookup, and the name is then resolved again; if that
            // fails the copy has no address.
            cp.address        = InetAddress.getByName(address.getHostName());
         }
         catch ( UnknownHostException uhe ) {}
      }

      cp.remotePort     = remotePort;
      cp.command	   = command;         	 /* Trap, Get, GetNext, Response    */
      cp.reqid	   = reqid;         	 /* Request id - same in response   */
      cp.errstat  	   = errstat;         /* Error status of this PDU        */
      cp.errindex 	   = errindex;        /* Error indexof this PDU          */	
      // enterprise is shared with the copy, not copied.
      cp.enterprise   = enterprise;      /* System OID - only for Traps     */
      if ( agent_addr != null )  {
         try {
            cp.agent_addr = InetAddress.getByName(agent_addr.getHostName());
         }
         catch ( UnknownHostException uhe ) {}
      } /* Trap sender's address           */
      cp.trap_type 	   = trap_type ;      /* Trap Type - only for Traps      */
      cp.specific_type = specific_type;   /* Specific Type - only for Traps  */
      cp.time		   = time;	          /* Uptime - only for Traps	         */
      cp.time_sent 	   = time_sent;       /* when is PDU sent                */
      cp.time_expires  = time_expires;    /* when does PDU expire            */
      cp.time_received = time_received;   /* when is response received       */
      cp.retries	   = retries; 	      /* number of retries allowed       */

      if ( variables != null ) {
         // Only the Vector is new; the bindings in it are the same objects as in this PDU.
         cp.variables    = (Vector) variables.clone( );	/* Object value pairs to get       */
      }
      cp.community 	   = community;       /* Community name to authenticate  */

      if ( data != null ) {
         cp.data = new byte[data.length];
         // The queued request keeps its own copy of the bytes it was sent with.
         System.arraycopy( data, 0, cp.data, 0, data.length );
      }

      return cp;
   }

   private boolean error(String s) {
      System.err.println(s);
      return false;
   }
   /* Returns a decoded SnmpVar of the expected type */
   private SnmpVar decodeType(ByteArrayInputStream stream, byte t) throws SnmpException {
      SnmpVar var = null;

      if ( (var = ASNTypes.decodeVar( stream )) == null ) {
         error( "Parse Error: Decoding SNMP Variable returned null." );
         return( null );
      }

      // A wrong tag gives null, so each caller can name the field that failed.
      if ( var.Type != t ) {
         error(  "Parse Error: Decoding SNMP Variable returned wrong type." );
         return( null );
      }

      return( var );
   }
}

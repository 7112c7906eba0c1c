package Snmp;

import com.soltevo.util.Debug;

import java.applet.Applet;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * SnmpSession provides both a synchronous 
 * and an asynchronous interface to the API. 
 */
public class SnmpSession extends Thread  {
	/**
	 * Each received PDU must match this community; null accepts every PDU.
	 */
	public String  community = "public";
	public int     retries   = 4;
	/**
	 * First wait in ms before a queued request is resent; each resend doubles it.
	 */
	public int     timeout   = 5000;
    public String peername;
	public int remote_port;
	public int local_port;

	private boolean stopped_ = false; 
	private SnmpAPI API;

	private DatagramSocket sock;
	private InetAddress address;
	public  SASClient sasclient;

	public SnmpSession( SnmpAPI api ) {
		/* Initialize variables */
		if (Debug.isOn) System.out.println("SnmpSession constructor");
		API = api;

		// Waits about 20 s at most for the API's client; if it stays null the constructor blocks
		// for good and never returns.
		int i = 20;
		while (API.client == null && i-- > 0) {
		  try { Thread.sleep(1000);} catch (Exception ex) {}
		}
		if (Debug.isOn) {
		  System.out.println("SnmpSession constructor ends");
		}

		if (API.client == null) {		
		    System.err.println("Unable to initialize ...");
			Thread.dumpStack();
			while (true) {
				try { Thread.sleep(1000000);} catch (Exception ex) {}		    
			}
		}
	}

	public void run() {
		/* Add this session to the API's session list */
		API.sessionList.addElement(this);

		receiver();
	}

	/**
	 * Open SnmpSession for traps reception (listener). 
	 * Get a socket connection to listen at the port 
	 * specified in this object. (local_port). If 0,
	 * a random port is opened.
	 */
	public void open() throws SnmpException {
		try {
			// Port 0 lets the system pick a free local port.
			if ( local_port == 0 )
				sock = new DatagramSocket( );
			else
				sock = new DatagramSocket( local_port );
		}
		catch( SocketException e ) {
			if ( API.DEBUG ) {
				API.client.debugPrint( e.toString() );
			}
			throw new SnmpException( e.toString() );
		}

		// The socket must exist before the receiver starts. A Thread can be started only once, so
		// each session can be opened only once.
		start();
	}

	/**
	 * open connection through SAS or default (Use connection to send) 
	 */
	public void open(Applet app) 
		throws SnmpException {
		/* 
		 *  Get a socket connection on the applet's host to talk SNMP via SAS
		 */
		try {
			// A SASClient that fails to build counts as not connected, and a direct socket is
			// tried instead.
			sasclient = new SASClient( app, API.DEBUG );
		}
		catch( SnmpException ee ) {
			sasclient = null;
		}

		if ( sasclient != null && sasclient.connected ) {
			/* Connected to applet's host - tell it which port to open */
			System.err.println("Connected to remote socket on applet host.");
			sasclient.open( local_port );
			start();
		}
		else {
			/* Couldn't open connection through Applet's Host. 
			 * Try to by-pass and do it directly if permissible.
			 */
			sasclient = null;

			try {
				if ( local_port == 0 )
				    sock = new DatagramSocket( );
				else
				    sock = new DatagramSocket( local_port );
			}
			catch( SocketException e ) {
				if ( API.DEBUG ) {
					API.client.debugPrint( e.toString() );
				}

				throw new SnmpException( e.toString() );
			}

			start();
		}
	}

	/** 
	 *	Close the session and stop it: both timer and receiver 
	 */
	public void close() {
		// Only one of sasclient and sock is in use, depending on which open path succeeded.
		if ( sasclient != null ) {
			sasclient.close();
		}
		else {
			sock.close();
		}

		stopped_ = true;
		// Stops this session's own thread, which runs the receiver.
		stop( );

		/* Remove this session from the API's session list */
		API.sessionList.removeElement(this);
	}

	public int send( SnmpPDU pdu ) throws SnmpException {
	    
		// 0 means unset; a reqid already set is kept, so a resent PDU reuses it.
		if (pdu.reqid == 0) {
		    pdu.reqid = API.ReqID++;
		}
		if ( pdu.address == null  ) {
	  	    if (peername == null) {
		        throw new SnmpException("No remote IP address specified.");
		    }

			// Through SAS the host name travels as text; a direct send needs a resolved address.
			if ( sasclient == null ) {
				try { 
					pdu.address = InetAddress.getByName(peername);
				}       
				catch( UnknownHostException e) {
					throw new SnmpException("Session Remote Host Unknown.");
				}

			}
			else {
				pdu.remoteHost = peername;
			}
		}
		else if ( sasclient != null ) {
			// Through SAS an explicit address is passed as dotted text.
			pdu.remoteHost = SnmpIpAddress.netbToString(pdu.address.getAddress());
		}

		if ( pdu.community == null )
			pdu.community = community;
		// remote_port is filled in for the whole session, not only for this PDU.
		if ( remote_port == 0 )
			remote_port   = API.SNMP_PORT;
		if ( pdu.remotePort == 0 )
			pdu.remotePort  = remote_port;

		/* Create the data to send */
		if ( pdu.encode( ) == false ) {
			if ( API.DEBUG )
				System.err.println("Unable to encode PDU.");

			throw new SnmpException( "Unable to encode PDU." );
		}

		/* Send to the remote host and port */
		try  {
			if ( sasclient != null ) {
			    sasclient.send( pdu.remoteHost, pdu.remotePort, pdu.data );
			}
			else {
			    sock.send(new DatagramPacket(pdu.data, pdu.data.length,
			      pdu.address, pdu.remotePort));
			}
		}
		catch( IOException e ) {
			throw new SnmpException( "IO error sending PDU.");
		}

		if ( API.DEBUG )
			API.client.debugPrint( "Sent Type:" + pdu.command +
			" Request ID:" + pdu.reqid + " to " + pdu.address +
			"  : " + pdu.remotePort );

		/* If it is a request (Get, GetNext, Set) expecting a response, place this 
 		 * pdu in the request queue in order to match the destination 
		 * response, if and when it arrives 
		 */
		if ( pdu.command == -96 || 
			 pdu.command == -95 ||
			 pdu.command == -93 )  {

			// The queued copy, not the caller's PDU, is what monitorRequests resends and times
			// out. It keeps the PDU's own retries count and shares its bindings.
			SnmpPDU reqCopy = pdu.copy( );
			if ( reqCopy == null )
				throw new SnmpException( "Cannot clone PDU" );

			/* Place into the request Queue */
			/* Set "time sent" and "timeout" entries in the cloned copy */
			reqCopy.time_sent    = System.currentTimeMillis( );
			// Example: with timeout 5000 the copy expires 5 s after it was sent.
			reqCopy.time_expires = reqCopy.time_sent + timeout;
			enQ( requestList, reqCopy);

			if ( API.DEBUG )
                            API.client.debugPrint( "Placed PDU in request queue" );
		}

		// PDUs of other commands are not queued, so they never time out.
		return ( pdu.reqid );
	}

	/**
	 * Send the PDU and wait until there's a matching response to return. 
	 * @return null if no response - the response otherwise
	 */
	public SnmpPDU syncSend( SnmpPDU pdu ) throws SnmpException {
		/* Send the PDU */
		send( pdu );

		/* Try to get a response within timeout */
		Date d = new Date();
		// Polls every 10 ms. Timeouts come only from monitorRequests on the API thread; without
		// that thread a lost reply keeps this loop going. A reply taken by the client's callback
		// never reaches responseList, so this returns null once the retries are spent.
		while ( true ) {

		    Thread.yield();				
   	        try {
		      Thread.sleep(10);
	        } catch (InterruptedException e) {}	

			int[] reqids;
			if ( (reqids =checkResponses( ))!= null ) {
				for ( int i = 0; i < reqids.length; i++ ) {
					if ( pdu.reqid == reqids[i] ) {
						// deQ removes the reply, so a later receive for this reqid gets nothing.
						return( deQ(responseList, pdu.reqid ));
					}
				}
			}

			/* no response yet, check if timed out */
			if ( checkTimeout(pdu.reqid) ) {
				/* timed out - return nothing */
				return(null);
			}
		}
	}

	/**
	 * Return ASAP (if any replies have been returned)
	 * with a response with the same request id or return null
	 * if there are no replies.
	 * @param reqId the request id or zero to get any
	 * @return the request with reqId or nothing
	 */
	public SnmpPDU receive( int reqId )  {
		Thread.yield();

		/* Get the response for this request id */
		return( deQ( responseList, reqId ) );
	}

	/**
	 * @return true if an SnmpPDU with this reqid
	 * timed out, false otherwise
	 */
	public boolean checkTimeout( int reqid ) {
		for ( Enumeration e = timeouts.elements( );
			e.hasMoreElements( ); ) {
			int tmp ;
			if ( (tmp = ((Integer)e.nextElement()).intValue()) == reqid ) {
				// The id is removed when found, so each timeout is reported once.
				timeouts.removeElement(new Integer(tmp));
				return( true );
			}
		}

		return( false );
	}

	/* Check if request ids have their messages waiting for them 
	   synchronize because elements could be added to this vector 
  	   also from the receive process   */
	public synchronized int[] checkResponses( ) {
		int size;
		if ( (size = responseList.size()) == 0  ) {
			return( null );
		}

		int[] ids = new int[size];
		for ( int i = 0; i < ids.length; i++ ) {
			ids[i] = ((SnmpPDU)responseList.elementAt(i)).reqid;
		}

		return( ids );
	}

	/*	add an element to the end of a Vector */
	synchronized void enQ(Vector v, SnmpPDU pdu ) {
		v.addElement (pdu);
	}

	/**	remove and return the first matching element of a Vector 
	 *  @param id reqid of the PDU or 0 to get the first one
	 */
	synchronized SnmpPDU deQ(Vector v, int id ) {
		if (v == null) return (null);
		for ( Enumeration e = v.elements();
			e.hasMoreElements(); ) {
			SnmpPDU pdu = (SnmpPDU) e.nextElement();
			// id 0 takes the oldest entry, whatever its reqid.
			if ( id == 0 || pdu.reqid == id ) {
				v.removeElement( pdu );
				return( pdu );
			}
		}

		return( null );
	}

	/** 
	 * look for PDUs whose timeouts have expired and, for
	 * each such PDU, retransmit it if is number of retries > 0
	 * or removes it from the reuest Q and adds it to the timeouts vector
	 * so that it can be returned to the client.
	 */
	synchronized void monitorRequests() {
	  if (Debug.isOn) {
	    System.out.println("SnmpSession.monitorRequests");
	  }

	  long current_time = (new Date()).getTime();
	  for (Enumeration e = requestList.elements(); e.hasMoreElements();) {
		SnmpPDU pdu = (SnmpPDU) e.nextElement();
		// Example: timeout 5000 and retries 2 resend at about 5 s and 15 s and time out at about
		// 35 s, as each window doubles.
		if (current_time > pdu.time_expires) {
		    if (Debug.isOn) {
		    System.out.println("In monitorRequests, pdu has timed out!" + " retries="+pdu.retries);
		    }
			if ( pdu.retries <= 0 ) {
		      // Once off the queue, a late reply finds no request and keeps time_sent 0.
		      deQ(requestList, pdu.reqid);

			  // response has timed out - add the timeout reqid
			  // to the list of timeout vectors so that it can be 
			  // returned to the client
		      if (Debug.isOn) {
		        System.out.println("In monitorRequests, adding reqid=" + pdu.reqid+" to timeouts!");
		      }
	  	      timeouts.addElement(new Integer(pdu.reqid));
			  if ( API.DEBUG )
				API.client.debugPrint( "Timed out: no more retries to " + pdu.remoteHost +
					   "  : " + Integer.toString(pdu.remotePort) );

			} else {
			  // no response yet, but still has retries left - so resend
			  pdu.retries--;

			  try {
				if ( sasclient != null ) {
				   sasclient.send( pdu.remoteHost, pdu.remotePort, pdu.data );
				}
				else {
			    	sock.send(new DatagramPacket(pdu.data, pdu.data.length,
			        	pdu.address, pdu.remotePort));
				}
			  } catch (IOException ex) {
				if (sasclient != null) {
					System.err.println( "IO error resending to " + pdu.remoteHost +
				   	   "  : " + Integer.toString(pdu.remotePort) );					
				} else {
					System.err.println( "IO error resending to " + pdu.address.toString() +
				   	   "  : " + Integer.toString(pdu.remotePort) );
				}
			  }

			  if ( API.DEBUG )
		    	API.client.debugPrint("Timed out: Resent to " +
								pdu.address.toString()      + "  : " +
								Integer.toString(pdu.remotePort) );

			  // double the previous timeout for the resent PDU
		      long t = pdu.time_expires - pdu.time_sent;
		      // The new window counts from this resend, and so does round_trip_delay of a later
		      // reply.
		      pdu.time_sent = current_time;
		      pdu.time_expires = pdu.time_sent + 2 * t;
		    }
		  }
	  }
	}

	/* Queues to manage requests, responses and timed out reqids */
	private Vector requestList  = new Vector( );
	private Vector responseList = new Vector( );
	Vector timeouts     = new Vector( );

	/** SnmpSession Receiver 
	  *
	  * Hand each received SnmpPDU to the client callback
	  * or put it in the response queue
	  */
	private void receiver( ) {
		if ( API.DEBUG )
			API.client.debugPrint( "Starting Receiver on this session" );

		while( true ) {
		  // With neither a socket nor a SAS client there is nothing to read from; the loop yields
		  // and checks again.
		  if (sock == null && sasclient==null) {
		    Thread.yield();
		    continue;
		  }	
		  // A fresh buffer each time, since inPDU.data keeps the array itself; a datagram longer
		  // than 8000 octets is cut short.
		  byte b[] = new byte[8000]; 
		  DatagramPacket inpacket =  
		        new DatagramPacket(b, 8000); 

		  try {
			if ( sasclient != null ) {
				System.err.println("!=");
				sasclient.receive( );
			}
			else {
				try {
		      		sock.receive(inpacket);
					if(inpacket.getAddress()==null) {
		  				System.err.println("pdu.address is null");
		  			}
				}
				catch (IOException ex) {
					// A failed receive is tried once more; a second failure ends the receiver.
					try {
		      				sock.receive(inpacket);
						if (inpacket.getAddress()==null) {
		  					System.err.println("pdu.address is null");
		  				}
					} catch (Exception receiveEx) {
						System.err.println("Second sock.receive error "+receiveEx.toString());
						System.err.println("Aborting session receiver");	
						stopped_ = true;    
						stop();
						return;
                    }
				}
			}
		  } catch (SnmpException e) {
			  System.err.println("Receive error: Aborting session receiver");
			  stopped_ = true;
			  stop();
			  return;
   		   } catch (Exception e) {
		          System.err.println("Receive error "+e.toString());
			  stopped_ = true;
			  stop();
			  return;
		  }

   	        int n = 0;
		  Date rcvTime = new Date();
		  SnmpPDU inPDU = new SnmpPDU(API);
    	          inPDU.time_received = rcvTime.getTime();

		  if (sasclient != null) {
			inPDU.data = sasclient.data;
			inPDU.remoteHost = sasclient.remoteHost;
			inPDU.remotePort = sasclient.port;
			n = sasclient.data.length;
		  }
		  else {
			// data is the whole buffer; decode stops at the end of the message, and n bounds the
			// hex dumps.
			inPDU.data = inpacket.getData();
   	           	inPDU.address = inpacket.getAddress();
   	           	inPDU.remotePort = inpacket.getPort();
  			if (inPDU.address==null) {
		  			System.err.println("pdu.address is null");
		  			// A packet without a source address ends the receiver thread without setting
		  			// stopped_.
		  			return;
		  	}
			  inPDU.remoteHost = inPDU.address.toString();		
			n = inpacket.getLength();		
		  }

		  if ( API.DEBUG ) {
		  	StringBuffer s = new StringBuffer( );
	   	  	for ( int i = 0; i < n ; i++ ) {
     	    		s.append( Integer.toString(
		         	ASNTypes.byteToInt(inPDU.data[i]), 16 ) + " ");
			}
      		API.client.debugPrint( "Packet from: " + inPDU.remoteHost + "  : " + 
				inPDU.remotePort + "\n" + "DATA:\n" + s + "\n" );
		  }

	  	/* Parse into our SnmpPDU object */
	  	try {
			inPDU.decode();
	  	} catch (SnmpException e) {
		        StringBuffer s = new StringBuffer( );
	   		for ( int i = 0; i < n ; i++ ) {
     	       			s.append( Integer.toString(
		     		ASNTypes.byteToInt(inPDU.data[i]), 16 ) + " ");
	    		}
		        System.err.println( "Error decoding Packet" );
			System.err.println(
        	        	"Packet from: " + inPDU.remoteHost + "  : " + inPDU.remotePort
	           		+ "\nDATA:\n" + s + "\n" );
	
			// A packet that does not parse is dropped, and the loop goes on.
			continue;
		}

		if ( API.DEBUG ) {
			API.client.debugPrint( "Packet ReqID: " + inPDU.reqid );
		}

            // Authentication comes before the callback, so the client only sees packets with the
            // session's community.
            if (community != null && !API.client.authenticate(inPDU, community) ) {
		  	API.client.debugPrint( "Authentication failure: Our Community: "
					+ community+ ", Received: " + inPDU.community );
                continue;
            }
            
            // If the callback handles the PDU, it is not put
            // in the response list
	    if (!API.client.callback(this, inPDU, inPDU.reqid)) {
	          //get the corresponding request from the request list
	          SnmpPDU reqPdu = deQ( requestList, inPDU.reqid );
		  if (reqPdu != null) {
                  	inPDU.time_sent = reqPdu.time_sent;
	       	  }

                  /* put the response into the received response list */
                  enQ( responseList, inPDU );
            }
          }
	}
 

	/**
	 * Set by close and when the receiver gives up after a receive error.
	 */
	public boolean stopped() {
	  return stopped_;
	}
}

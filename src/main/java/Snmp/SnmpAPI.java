package Snmp;

import java.util.Enumeration;
import java.util.Vector;

/**
 * What the sessions of one program share: the request ids, the client,
 * and the list of sessions. As a thread it makes the sessions retransmit
 * or time out the requests that got no reply.
 */
public class SnmpAPI extends Thread implements SnmpClient {
	public static final int    SNMP_VERSION_1  = 0;     /* version field of a v1 message */
	public static final int    SNMP_PORT       = 161;   /* agent's UDP port              */
	public static final String Standard_Prefix = ".1.3.6.1.2.1";  /* mib-2            */

	/**
	 * A send that finds a PDU reqid of 0 takes this value and then increments it.
	 */
	public int        ReqID       = 1;      /* next request id (0 means none)  */
	public boolean    DEBUG       = false;
	public SnmpClient client;               /* this API unless set otherwise   */
	public Vector     sessionList = new Vector();

	public SnmpAPI() {
		client = this;
	}

	/**
	 * Every 100 ms each session resends or times out its queued requests. Timeouts reach syncSend
	 * only while this thread runs.
	 */
	public void run() {
		while (true) {
			/* a copy, as sessions add and remove themselves meanwhile */
			Vector sessions = (Vector) sessionList.clone();
			for (Enumeration e = sessions.elements(); e.hasMoreElements(); ) {
				((SnmpSession) e.nextElement()).monitorRequests();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {}
		}
	}

	public void debugPrint(String s) {
		System.err.println(s);
	}

	/**
	 * A session calls this only when its own community is not null.
	 */
	public boolean authenticate(SnmpPDU pdu, String community) {
		return community.equals(pdu.community);
	}

	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
		return false;
	}
}

package Snmp;

/**
 * The client of an SnmpAPI: the sessions print their debugging text through it,
 * ask it whether a received PDU is authentic, and offer each received PDU to it.
 */
public interface SnmpClient {

	/**
	 * Sessions print through this when DEBUG is set, and on every authentication failure.
	 */
	public void debugPrint(String s);

	/**
	 * @return true if the received PDU may be taken as a reply
	 * of a session with this community
	 */
	public boolean authenticate(SnmpPDU pdu, String community);

	/**
	 * @return true if the PDU was handled here; false leaves it
	 * to the session, which puts it in its response list
	 */
	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid);
}

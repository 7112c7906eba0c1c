package Snmp;

/**
 * Thrown when a session cannot be opened, a PDU cannot be sent,
 * or a received packet does not parse.
 */
public class SnmpException extends Exception {

	/**
	 * The message is all the exception keeps; no cause is chained.
	 */
	public SnmpException(String s) {
		super(s);
	}
}

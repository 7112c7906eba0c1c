package Snmp;

/**
 * SNMP TimeTicks: hundredths of a second, an unsigned 32-bit count.
 */
public class SnmpTimeticks extends SnmpUnsignedInt {

	public SnmpTimeticks(long v) {
		super(v);
		// Replaces the tag 65 that the superclass constructor set.
		Type = 67;
	}

	public String toTagString() {
		return "TIMETICKS: " + value;
	}

	/**
	 * Same content bytes as Unsigned32; only the tag differs.
	 */
	byte[] encode() {
		return encodeType(Type);
	}
}

package Snmp;

import java.io.ByteArrayInputStream;

/**
 * SNMP INTEGER, a signed 32-bit value.
 */
public class SnmpInt extends SnmpVar {

	protected int value;

	public SnmpInt(int v) {
		value = v;
		Type = 2;
	}

	public Object toValue() {
		return new Integer(value);
	}

	public String toString() {
		return Integer.toString(value);
	}

	public String toTagString() {
		return "INTEGER: " + value;
	}

	byte[] encode() {
		/* two's complement, high octet first; leave out each leading octet
		   whose bits all equal the top bit of the octet after it */
		int len = 4;
		// Shortest two's complement form. Example: 128 gives 00 80, -129 gives FF 7F, and 0 gives
		// the single octet 00.
		while (len > 1 && ((value >> 8 * len - 9) == 0 || (value >> 8 * len - 9) == -1))
			len--;

		byte[] buf = new byte[len];
		for (int i = 0; i < len; i++)
			buf[i] = (byte) (value >> 8 * (len - 1 - i));
		return withHeader(Type, buf);
	}

	boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException {
		ASNTypes.checkStream(bStream, inlen);
		if (inlen < 1 || inlen > 4) {
			System.err.println("Parse error: integer of " + inlen + " octets");
			return false;
		}

		/* the first octet carries the sign */
		int v = (byte) bStream.read();
		while (--inlen > 0)
			v = v << 8 | bStream.read();
		value = v;
		return true;
	}
}

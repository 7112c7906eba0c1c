/*
 * Keeps an OCTET STRING as a Java String whose chars stand for octets; encode narrows each char to
 * one octet behind the BER header, and decode reads exactly the given length back.
 */
package Snmp;

import java.io.ByteArrayInputStream;

/**
 * SNMP OCTET STRING. Each char of the value stands for one octet (its low 8 bits).
 */
public class SnmpString extends SnmpVar {

	protected String value;

	public SnmpString(String s) {
		value = s;
		Type = 4;
	}

	public Object toValue() {
		return value;
	}

	public String toString() {
		return value;
	}

	public String toTagString() {
		return "STRING: " + value;
	}

	byte[] encode() {
		// A null value, as an unparsable SnmpIpAddress leaves, gives no encoding.
		if (value == null)
			return null;

		byte[] buf = new byte[value.length()];
		value.getBytes(0, buf.length, buf, 0);
		return withHeader(Type, buf);
	}

	boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException {
		ASNTypes.checkStream(bStream, inlen);
		// checkStream throws unless inlen octets remain, so one read fills the buffer; a length of
		// zero gives an empty value.
		byte[] buf = new byte[inlen];
		bStream.read(buf, 0, inlen);
		value = new String(buf, 0);
		return true;
	}
}

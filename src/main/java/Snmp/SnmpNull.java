package Snmp;

import java.io.ByteArrayInputStream;

/**
 * SNMP NULL: the value of each variable in a GET request.
 */
public class SnmpNull extends SnmpVar {

	public SnmpNull() {
		Type = 5;
	}

	public Object toValue() {
		return null;
	}

	public String toString() {
		return "NULL";
	}

	public String toTagString() {
		return "NULL";
	}

	byte[] encode() {
		return ASNTypes.build_header(Type, 0);
	}

	boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException {
		// A NULL has no contents, so any other length fails the decode; no octets are read.
		return inlen == 0;
	}
}

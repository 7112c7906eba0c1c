package Snmp;

import java.io.ByteArrayInputStream;

/**
 * An SNMP value. Type is its ASN.1 tag: 2 INTEGER, 4 OCTET STRING, 5 NULL,
 * 6 OBJECT IDENTIFIER, 64 IpAddress, 65 Counter, 66 Gauge, 67 TimeTicks.
 */
public abstract class SnmpVar {

	public byte Type;

	public abstract Object toValue();

	public abstract String toTagString();

	/** @return tag, length and contents octets, or null if there is no value to encode */
	abstract byte[] encode();

	/**
	 * Read the inlen contents octets (the header is read already).
	 * @return false if they are no value of this type
	 */
	abstract boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException;

	/* the header for type and contents, then the contents */
	static byte[] withHeader(byte type, byte[] contents) {
		// The header length is taken from contents.length, so it always matches the octets copied
		// after it.
		byte[] header = ASNTypes.build_header(type, contents.length);
		byte[] rbuf = new byte[header.length + contents.length];
		System.arraycopy(header, 0, rbuf, 0, header.length);
		// Contents start right after the header. The array has no spare bytes.
		System.arraycopy(contents, 0, rbuf, header.length, contents.length);
		return rbuf;
	}
}

package Snmp;

import java.io.ByteArrayInputStream;

/**
 * BER (ASN.1 basic encoding rules) headers - the tag octet and the
 * length octets - and the decoding of one SNMP variable from a stream.
 */
public class ASNTypes {

	/**
	 * @return the tag and the length octets for contents of this length,
	 * or null if the length is negative
	 */
	public static byte[] build_header(byte type, int length) {
		// A negative length has no BER form, so callers test the result for null.
		if (length < 0)
			return null;

		/* short form: one octet */
		if (length < 128) {
			byte[] hdr = { type, (byte) length };
			return hdr;
		}

		/* long form: 0x80 + number of length octets, then the length, high octet first */
		int n = 1;
		// Counts the octets the length needs, at most four. Example: 300 needs two, so the header
		// is type, 0x82, 0x01, 0x2C.
		while (n < 4 && (length >> 8 * n) != 0)
			n++;
		byte[] hdr = new byte[2 + n];
		hdr[0] = type;
		hdr[1] = (byte) (0x80 | n);
		for (int i = 0; i < n; i++)
			hdr[2 + i] = (byte) (length >> 8 * (n - 1 - i));
		return hdr;
	}

	/**
	 * Read the tag and length octets.
	 * @return { tag (0 to 255), length of the contents }
	 */
	public static int[] parse_header(ByteArrayInputStream stream) throws SnmpException {
		int[] hdr = new int[2];

		checkStream(stream, 2);
		hdr[0] = stream.read();
		int b = stream.read();
		if ((b & 0x80) == 0) {
			hdr[1] = b;
			return hdr;
		}

		/* long form; 0x80 alone (indefinite length) is not allowed in SNMP */
		int n = b & 0x7f;
		// At most four length octets are read, since more would not fit an int; 0x80 alone
		// (indefinite length) is refused too.
		if (n == 0 || n > 4)
			throw new SnmpException("Parse error: bad length in ASN header");
		checkStream(stream, n);
		int length = 0;
		while (n-- > 0)
			length = length << 8 | stream.read();
		// Four length octets with the top bit set overflow into a negative int and are refused
		// here.
		if (length < 0)
			throw new SnmpException("Parse error: bad length in ASN header");
		hdr[1] = length;
		return hdr;
	}

	/**
	 * Read one encoded variable.
	 * @return the variable, of the class that goes with its tag
	 */
	public static SnmpVar decodeVar(ByteArrayInputStream stream) throws SnmpException {
		int[] hdr = parse_header(stream);
		SnmpVar var;

		switch (hdr[0]) {
		case 2:   /* INTEGER */
			var = new SnmpInt(0);
			break;
		case 4:   /* OCTET STRING */
			var = new SnmpString("");
			break;
		case 5:   /* NULL */
			var = new SnmpNull();
			break;
		case 6:   /* OBJECT IDENTIFIER */
			var = new SnmpOID();
			break;
		case 64:  /* IpAddress */
			var = new SnmpIpAddress(new byte[4]);
			break;
		case 65:  /* Counter */
		case 66:  /* Gauge */
			var = new SnmpUnsignedInt(0);
			// Counter and Gauge share one class, so the tag just read decides which type the
			// variable reports.
			var.Type = (byte) hdr[0];
			break;
		case 67:  /* TimeTicks */
			var = new SnmpTimeticks(0);
			break;
		default:
			throw new SnmpException("Parse error: unknown ASN type " + hdr[0]);
		}

		// decode gets the contents length from the header and must read the contents itself.
		if (!var.decode(stream, hdr[1]))
			throw new SnmpException("Parse error: decoding ASN type " + hdr[0]);
		return var;
	}

	/**
	 * Make sure that len more octets are in the stream.
	 */
	public static void checkStream(ByteArrayInputStream stream, int len) throws SnmpException {
		if (len < 0 || stream.available() < len)
			throw new SnmpException("Parse error: " + len + " octets expected, "
				+ stream.available() + " left");
	}

	/** @return the octet as 0 to 255 */
	public static int byteToInt(byte b) {
		return b & 0xff;
	}
}

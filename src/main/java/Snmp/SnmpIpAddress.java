package Snmp;

import java.util.StringTokenizer;

/**
 * SNMP IpAddress: the four octets of an address, in network order.
 */
public class SnmpIpAddress extends SnmpString {

	public SnmpIpAddress(byte[] netb) {
		// With hibyte 0 each octet becomes one char from 0 to 255, and getBytes(int, int, byte[],
		// int) turns the low 8 bits back into the same octets.
		super(new String(netb, 0));
		Type = 64;
	}

	/**
	 * @param s the address as a.b.c.d; if it is not one, there is no value
	 */
	public SnmpIpAddress(String s) {
		super(null);
		Type = 64;

		StringTokenizer st = new StringTokenizer(s, ".");
		if (st.countTokens() != 4)
			return;
		byte[] netb = new byte[4];
		try {
			for (int i = 0; i < 4; i++) {
				int n = Integer.parseInt(st.nextToken());
				if (n < 0 || n > 255)
					return;
				netb[i] = (byte) n;
			}
		} catch (NumberFormatException e) {
			return;
		}
		// Reached only after four numbers from 0 to 255 parsed; every earlier return sets no value
		// here.
		value = new String(netb, 0);
	}

	public String toString() {
		if (value == null)
			return null;

		byte[] netb = new byte[value.length()];
		value.getBytes(0, netb.length, netb, 0);
		return netbToString(netb);
	}

	public String toTagString() {
		return "IPADDRESS: " + toString();
	}

	/** @return the octets as dotted decimal numbers */
	public static String netbToString(byte[] netb) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < netb.length; i++) {
			if (i > 0)
				buf.append('.');
			buf.append(ASNTypes.byteToInt(netb[i]));
		}
		return buf.toString();
	}
}

package Snmp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SNMP OBJECT IDENTIFIER. It is kept (and encoded) as its numbers,
 * so subclasses are free to change toString().
 */
public class SnmpOID extends SnmpVar {

	protected long[] arcs;	/* the numbers; null if the name did not parse */

	/**
	 * @param s the numbers with dots between, e.g. ".1.3.6.1.2.1.1.3.0"
	 * (the leading dot may be left out)
	 */
	public SnmpOID(String s) {
		Type = 6;

		StringTokenizer st = new StringTokenizer(s, ".");
		// An empty name gives no numbers, which encode then refuses as fewer than two.
		long[] a = new long[st.countTokens()];
		try {
			for (int i = 0; i < a.length; i++) {
				a[i] = Long.parseLong(st.nextToken());
				// Each number must fit in 32 unsigned bits; a bad number returns with arcs still
				// null.
				if (a[i] < 0 || a[i] > 0xffffffffl)
					return;
			}
		} catch (NumberFormatException e) {
			return;
		}
		arcs = a;
	}

	/* for decoding */
	SnmpOID() {
		Type = 6;
	}

	public Object toValue() {
		return dotted();
	}

	public String toString() {
		return dotted();
	}

	public String toTagString() {
		return "OID: " + dotted();
	}

	private String dotted() {
		if (arcs == null)
			return null;

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < arcs.length; i++) {
			buf.append('.');
			buf.append(arcs[i]);
		}
		return buf.toString();
	}

	/**
	 * Returns null when the first two numbers cannot be joined without ambiguity: the first must
	 * be 0, 1 or 2, and the second under 40 unless the first is 2.
	 */
	byte[] encode() {
		/* the first two numbers go into one: first * 40 + second */
		if (arcs == null || arcs.length < 2 || arcs[0] > 2 || (arcs[0] < 2 && arcs[1] >= 40))
			return null;

		// Example: .1.3.6 encodes as the numbers 43 and 6.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		encodeArc(buf, arcs[0] * 40 + arcs[1]);
		for (int i = 2; i < arcs.length; i++)
			encodeArc(buf, arcs[i]);
		return withHeader(Type, buf.toByteArray());
	}

	/* 7 bits an octet, high part first; bit 8 is set in all octets but the last */
	private void encodeArc(ByteArrayOutputStream buf, long arc) {
		int n = 1;
		// Example: 200 needs two octets, 0x81 0x48; 0 still gives the single octet 0.
		while ((arc >> 7 * n) != 0)
			n++;
		for (int i = n - 1; i > 0; i--)
			buf.write((int) (arc >> 7 * i) & 0x7f | 0x80);
		buf.write((int) arc & 0x7f);
	}

	boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException {
		ASNTypes.checkStream(bStream, inlen);

		Vector v = new Vector();
		long arc = 0;
		int b = 0;
		while (inlen-- > 0) {
			b = bStream.read();
			arc = arc << 7 | b & 0x7f;
			// The limit is the largest joined first number, 80 plus a 32-bit second one. It is
			// checked after every octet, so the shift cannot overflow the long.
			if (arc > 0xffffffffl + 80)
				return false;
			if ((b & 0x80) == 0) {
				v.addElement(new Long(arc));
				arc = 0;
			}
		}
		/* nothing, or the last number cut short */
		if (v.size() == 0 || (b & 0x80) != 0)
			return false;

		long first = ((Long) v.elementAt(0)).longValue();
		arcs = new long[v.size() + 1];
		// The first number splits back: 43 gives 1 and 3; 80 or more always gives 2 and the rest,
		// so 85 gives 2 and 5.
		arcs[0] = first < 80 ? first / 40 : 2;
		arcs[1] = first - 40 * arcs[0];
		for (int i = 1; i < v.size(); i++)
			arcs[i + 1] = ((Long) v.elementAt(i)).longValue();
		return true;
	}
}

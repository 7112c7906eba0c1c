/*
 * Holds an unsigned value as a long and converts it to and from encoded bytes. encodeType writes
 * an ASNTypes header followed by the shortest big-endian content. decode rebuilds the value from
 * at most five content bytes.
 */
package Snmp;

import java.io.ByteArrayInputStream;

public class SnmpUnsignedInt extends SnmpVar {

    protected long value;

    public SnmpUnsignedInt(long v) {
        value = v;
        Type = 65;
    }

    public Object toValue() {
        return new Long(value);
    }

    public String toString() {
        return Long.toString(value);
    }

    public String toTagString() {
        return new String("UNSIGNED: " + Long.toString(value));
    }

    byte[] encode() {
        return null;
    }

    /**
     * Works on a four-byte window over the value and returns null if ASNTypes cannot build the
     * header.
     */
    byte[] encodeType(byte gtype) {
        int i;
        byte b;
        byte header[];
        int length = 4;
        int mask;
        int sign;
        long intval = value;

        // XXX assumes negatives are twos-complemented
        sign = 0;
        i = length - 1;

        // If bit 31 is set, one extra leading zero byte is reserved so the content does not read
        // as negative.
        if ((((int)intval & (0xff << 8 * i)) >> 8 * i & 0x80) != 0) {
            sign++;
            length++;
        }

        // strip leading bytes that carry no information
        mask = 0x1ff << 8 * i - 1;
        // Drops a leading byte while the top nine bits of the window are all zero or all one,
        // keeping at least one byte. For example, 300 shrinks to 01 2C, while 200 stays 00 C8
        // because bit 7 of C8 is set.
        while (((intval & mask) == 0l || (intval & mask) == mask) && (length > 1)) {

            length--;
            intval <<= 8;
        }

        if ((header = ASNTypes.build_header(gtype, length)) == null) {
            return null;
        }
        byte rbuf[] = new byte[length + header.length];
        System.arraycopy(header, 0, rbuf, 0, header.length);
        int pb = header.length;

        // The reserved zero goes first and counts against length, so the loop below emits only
        // value bytes.
        if (sign != 0) {
            rbuf[pb++] = 0;
            length--;
        }

        mask = (0xff << 8 * i);

        // Each pass takes bits 24 to 31 of the window, then shifts the next byte up into place.
        while (length-- > 0) {
            b = (byte)((intval & mask) >> 8 * i);
            intval <<= 8;
            rbuf[pb++] = b;
        }
        return rbuf;
    }

    boolean decode(ByteArrayInputStream bStream, int inlen) throws SnmpException {
        byte b;
        long tnum = 0;
        int length = 4;

        ASNTypes.checkStream(bStream, inlen);

        // Five bytes allow a 32-bit value plus its leading zero.
        if (inlen > length + 1) {
            System.err.println("Parse error: integer too large");
            return false;
        }

        if (inlen-- > 0) {
            b = (byte)bStream.read(); // get byte
            // b is signed, so (b & ~0x7f) is never above 0 and nothing sign-extends: a lone 0xFF decodes to 255.
            if ((b & ~0x7f) > 0) {
                tnum = 0xffffffffffffffffl;
            }
            tnum = tnum << 8 | ASNTypes.byteToInt(b);
        }

        while (inlen-- > 0) {
            tnum = tnum << 8 | ASNTypes.byteToInt((byte)bStream.read());
        }
        value = tnum;
        return true;
    }

}

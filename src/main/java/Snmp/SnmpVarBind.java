/*
 * Pairs an OID with a value and converts the pair to and from one encoded element. encode joins a
 * tag-48 header with the OID and value encodings. decode reads that header, then an OID, then any
 * value from the same stream. Both public fields must be set, or encode and the string methods
 * return null.
 */
package Snmp;

import java.io.ByteArrayInputStream;

public class SnmpVarBind { //encompasses varbind and value

    public SnmpOID oid;
    public SnmpVar variable;

    public String toString() {
        if ((oid == null) || (variable == null))
            return null;

        return new String(oid + ": " + variable);
    }

    public String toTagString(){
        if ((oid == null) || (variable == null))
            return null;

        return new String(oid.toTagString() + "\n" + variable.toTagString());
    }

    byte[] encode() {
        if ((oid == null) || (variable == null))
            return null;

        byte[] rbuf;
        byte[] oidstring;
        byte[] varstring;
        byte[] header;

        // A part that fails to encode makes the whole binding null instead of a partial buffer.
        if ((oidstring = oid.encode()) == null) {
            return null;
        }

        if ((varstring = variable.encode()) == null) {
            return null;
        }

        // The header's length counts only the OID and value bytes.
        if ((header = ASNTypes.build_header((byte) 48, oidstring.length + varstring.length)) == null) {
            return null;
        }

        rbuf = new byte[header.length + oidstring.length + varstring.length];

        System.arraycopy(header, 0, rbuf, 0, header.length);
        System.arraycopy(oidstring, 0, rbuf, header.length, oidstring.length);
        System.arraycopy(varstring, 0, rbuf, header.length + oidstring.length, varstring.length);

        return rbuf;

    }

    void decode(ByteArrayInputStream bStream) throws SnmpException {
        SnmpVar decoded = null;

        int hdr[];

        hdr = ASNTypes.parse_header(bStream);
        if (hdr == null) {
            throw new SnmpException("VarBind decode error");
        }

        if (hdr[0] != 48) {
            throw new SnmpException("VarBind Header decode error");
        }

        // The first element must report Type 6 before it is cast to SnmpOID.
        if ((decoded = ASNTypes.decodeVar(bStream)).Type != 6) {
            throw new SnmpException("VarBind OID decode error");
        }
        oid = (SnmpOID)decoded; //decode oid

        variable = ASNTypes.decodeVar(bStream); //decode variable

    }
}

/*
 * Holds SNMP object identifiers as dotted strings; each is a root string followed by a fixed
 * suffix, so changing a root moves every identifier built on it.
 */
package com.soltevo.meter;

/* ********************************************************************
 * 
 * Fixed Object ID constants
 */
public class NetAppMib {

    /**
     * Root of the standard MIB-II tree; UpTime appends ".1.3.0" to it, giving
     * ".1.3.6.1.2.1.1.3.0".
     */
    public static final String MIB = ".1.3.6.1.2.1";

    // Root of the NetApp enterprise specific values
    public static final String NETAPP_MIB = ".1.3.6.1.4.1.789.1";

    // These are all standard MIBII values
    public static final String UpTime = (MIB + ".1.3.0");

    // NetApp enterprise specific values
    public static final String CpuBsyTime       = (NETAPP_MIB + ".2.1.2.0");
    /**
     * Concatenation happens once at class initialisation, so CpuIdlTime is the enterprise root
     * plus ".2.1.4.0", that is ".1.3.6.1.4.1.789.1.2.1.4.0".
     */
    public static final String CpuIdlTime = (NETAPP_MIB + ".2.1.4.0");
    public static final String MiscRcvKb = (NETAPP_MIB + ".2.2.2.0");
    public static final String MiscSndKb = (NETAPP_MIB + ".2.2.3.0");
    public static final String MiscGlobalStatus = (NETAPP_MIB + ".2.2.4.0");
    public static final String MiscGlobalStatusMessage = (NETAPP_MIB + ".2.2.25.0");
    public static final String CfSettings = (NETAPP_MIB + ".2.3.1.0");
    public static final String CfState = (NETAPP_MIB + ".2.3.2.0");
    public static final String CfPartnerName = (NETAPP_MIB + ".2.3.6.0");
    public static final String NfsCalls = (NETAPP_MIB + ".3.2.2.1.0");
    /**
     * These two differ only in their last component, ".1" versus ".2", unlike the neighbouring
     * constants, which end in ".0".
     */
    public static final String DfKbCapSlash = (NETAPP_MIB + ".5.4.1.6.1");
    public static final String DfKbCapSnapshot = (NETAPP_MIB + ".5.4.1.6.2");
    /**
     * The FCP and iSCSI counters share the ".17" branch, with ".14.0" and ".12.0" as their
     * suffixes.
     */
    public static final String FcpLowOps = (NETAPP_MIB + ".17.14.0");
    public static final String iSCSILowOps = (NETAPP_MIB + ".17.12.0");
    /**
     * The CIFS counters are consecutive siblings ".1000.1.2.2.0" through ".1000.1.2.8.0";
     * PerfMeter attaches all seven to one variable.
     */
    public static final String AdminCifsGetAttr = (NETAPP_MIB + ".1000.1.2.2.0");
    public static final String AdminCifsReads = (NETAPP_MIB + ".1000.1.2.3.0");
    public static final String AdminCifsWrites = (NETAPP_MIB + ".1000.1.2.4.0");
    public static final String AdminCifsLocks = (NETAPP_MIB + ".1000.1.2.5.0");
    public static final String AdminCifsOpens = (NETAPP_MIB + ".1000.1.2.6.0");
    public static final String AdminCifsDirs  = (NETAPP_MIB + ".1000.1.2.7.0");
    public static final String AdminCifsOther = (NETAPP_MIB + ".1000.1.2.8.0");
    /**
     * The HTTP entries likewise take consecutive suffixes ".1000.1.3.2.0" through ".1000.1.3.8.0".
     */
    public static final String AdminHttpReqs = (NETAPP_MIB + ".1000.1.3.2.0");
    public static final String AdminHttpReqErrs = (NETAPP_MIB + ".1000.1.3.3.0");
    public static final String AdminHttpReqDiscs = (NETAPP_MIB + ".1000.1.3.4.0");
    public static final String AdminHttpResps = (NETAPP_MIB + ".1000.1.3.5.0");
    public static final String AdminHttpInBytes = (NETAPP_MIB + ".1000.1.3.6.0");
    public static final String AdminHttpOutBytes = (NETAPP_MIB + ".1000.1.3.7.0");
    public static final String AdminHttpTimeouts = (NETAPP_MIB + ".1000.1.3.8.0");

}

package com.soltevo.cmd;

public
class CIFSOps extends LineObject {
    /**
     * Bit 17; bit 21 below. Both stay clear of the low 16 option bits and of the MODIFY and DELETE bits.
     */
    public static final long NEWSHARE = 1<<17;
    public static final long NEWACCESS = 1<<21;
}

package com.soltevo.cmd;

class actionLine extends LineObject {
    /**
     * Adds flags 0x80000 and 0x200000 to those of LineObject.
     */
    public long Supports() { 
        return super.Supports() | 
        	0x80000L | 0x200000L;
    }
    public actionLine(String c0) {
	cols = new String[1];
	cols[0]=c0;
    }
}

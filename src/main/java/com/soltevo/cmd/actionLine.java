package com.soltevo.cmd;

class actionLine extends LineObject {
    /**
     * Adds MODIFY and CREATE2 to those of LineObject.
     */
    public long Supports() { 
        return super.Supports() | 
        	MODIFY | CREATE2;
    }
    public actionLine(String c0) {
	cols = new String[1];
	cols[0]=c0;
    }
}

package com.soltevo.cmd;

/**
 * Four-column entry; fileString writes column 0, a tab, then columns 1 and 2 with nothing between,
 * and column 3 is not written.
 */
class exportsLine extends LineObject {
    public exportsLine(String c0, String c1, String c2, String c3) {
	cols = new String[4];
	cols[0]=c0;
	cols[1]=c1;
	cols[2]=c2;
	cols[3]=c3;
    }

    public void setRO(String s) { cols[1]=s; }
    public void setAnon(String s) { cols[2]=s; }
    public String fileString() { 
	return cols[0]+"\t"+cols[1]+cols[2];
    }

    public long Supports() {
	return super.Supports() | CREATE2;
    }
}

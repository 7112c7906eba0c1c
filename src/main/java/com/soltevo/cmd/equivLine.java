package com.soltevo.cmd;

/**
 * Three-column entry written through listString with a tab separator.
 */
class equivLine extends LineObject {
    public equivLine(String c0, String c1, String c2) {
	cols = new String[3];
	cols[0]=c0;
	cols[1]=c1;
	cols[2]=c2;
    }
    public String fileString() { return listString("\t");}
}

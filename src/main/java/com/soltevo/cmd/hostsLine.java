package com.soltevo.cmd;

/**
 * Four-column entry written through listString with a tab separator.
 */
class hostsLine extends LineObject {
    public hostsLine(String c0, String c1, String c2, String c3) {
	cols = new String[4];
	cols[0]=c0;
	cols[1]=c1;
	cols[2]=c2;
	cols[3]=c3;
    }

    public String fileString() { return listString("\t"); }
}

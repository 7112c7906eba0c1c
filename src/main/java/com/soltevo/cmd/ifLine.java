/*
 * Interface header row: a name cell and a flags/mtu cell spanning four columns. It owns the addrs
 * Vector, which each inetLine adds itself to and uses to decide whether it allows DELETE.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;
import java.util.Vector;

class ifLine extends LineObject {
    Vector addrs;
    public ifLine(String arg1,
		  String arg2,
		  String arg3) {
	cols = new String[3];
	cols[0]=arg1;
	cols[1]=arg2;
	cols[2]=arg3;
	addrs=new Vector();
    }
    public String[] listStrings() {
	return new String[]{
	    cols[0],"flags <"+cols[1]+">  mtu "+cols[2]
	    };
    }
    public GridBagConstraints[] listConstraints() {
	GridBagConstraints C[] = CreateConstraints(2);
	C[0].gridwidth=1;
	C[1].gridwidth=4;
	return C;
    }
    public long Supports() {
	// A name starting with "vh" drops MODIFY.
	return CREATE | (cols[0].startsWith("vh") ? 0L : MODIFY);
    }
}

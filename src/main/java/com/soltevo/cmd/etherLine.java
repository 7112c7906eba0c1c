/*
 * Ether settings shown under a parent ifLine: a blank first cell plus one text cell spanning four
 * grid columns. Supports returns MODIFY and CREATE without the inherited flags.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

class etherLine extends LineObject {
    public etherLine(String arg1,
		     String arg2,
		     ifLine parent) {
	cols = new String[2];
	cols[0]=arg1;
	cols[1]=arg2;
	this.parent = parent;
    }
    public String[] listStrings() {
	return new String[]{
	    "",
	    "ether "+cols[0]+"  media ("+cols[1]+")"
	    };
    }
    public GridBagConstraints[] listConstraints() {
	GridBagConstraints C[] = CreateConstraints(2);
	C[0].gridwidth=1;
	C[1].gridwidth=4;
	return C;
    }
    public long Supports() {
	return MODIFY | CREATE;
    }
}

package com.soltevo.cmd;

import java.awt.GridBagConstraints;
import java.util.Vector;

class inetLine extends LineObject {
    Vector addrs;
    public inetLine(String arg1,
		    String arg2,
		    String arg3,
		    ifLine parent) {
	cols = new String[4];
	cols[0]="";
	cols[1]=arg1;
	cols[2]=arg2;
	cols[3]=arg3;
	this.parent=parent;
	// The constructor adds itself to the parent's shared list, so creating one changes the parent.
	addrs=parent.addrs;
	addrs.addElement(this);
    }
    public GridBagConstraints[] listConstraints() {
	GridBagConstraints C[] = CreateConstraints(4);
	C[0].gridwidth=2;
	C[1].gridwidth=1;
	C[2].gridwidth=1;
	C[3].gridwidth=1;
	return C;
    }
    public long Supports() {
	// DELETE is added under a "vh" parent or when the interface has more than one address.
	return MODIFY | CREATE | (parent.cols[0].startsWith("vh") || addrs.size() >1 ? DELETE : 0L);
    }
}

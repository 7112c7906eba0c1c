/*
 * Holds a whole comment line in one column, writes it back unchanged, and spans four grid cells in
 * a listing.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

public class commentLine extends LineObject {
    public commentLine(String c0) {
	cols = new String[1];
	cols[0]=c0;
    }

    public String fileString() {
	return cols[0];
    }

    public GridBagConstraints[] listConstraints() {
	GridBagConstraints C[] = CreateConstraints(1);
	C[0].gridwidth=4;
	return C;
    }
}

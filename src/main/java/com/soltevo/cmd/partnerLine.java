/*
 * Holds an address and a partner name under an ifLine. The list shows an empty one-column cell,
 * then "partner inet addr name" four columns wide, and Supports returns 0, offering no flags.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

class partnerLine extends LineObject {
	public partnerLine(String addr, String partnerName, ifLine parent) {
		this.cols = new String[2];
		this.cols[0] = addr;
		this.cols[1] = partnerName;
		this.parent = parent;
	}

	public String[] listStrings() {
		String[] s = new String[2];
		s[0] = "";
		s[1] = "partner inet " + this.cols[0] + " " + this.cols[1];
		return s;
	}

	public GridBagConstraints[] listConstraints() {
		GridBagConstraints[] c = CreateConstraints(2);
		c[0].gridwidth = 1;
		c[1].gridwidth = 4;
		return c;
	}

	public long Supports() {
		return 0;
	}

}

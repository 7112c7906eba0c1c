/*
 * Edits one host-prefix line. The fields are filled from the line's columns, and OK removes row i
 * before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModPrefixFrame extends NewPrefixFrame {
	public ModPrefixFrame(FilerPrefixesFileUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/http_modify_hostprefix.htm");
		setTitle("Modify a Host Prefix");
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		super.HandleOK();
	}

	public void HandleRevert() {
		// A one-column line is shown only as a comment. Column counts other than 1 or 3 leave the
		// fields untouched.
		if (lo.cols.length == 1) {
			comment.setText(lo.cols[0]);
		} else if (lo.cols.length == 3) {
			prefix.setText(lo.cols[0]);
			hosts.setText(lo.cols[1]);
			comment.setText(lo.cols[2]);
		}
	}
}

package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.NetgroupFileModule;

class ModNetgroupFrame extends NewNetgroupFrame {
	public ModNetgroupFrame(FilerNetgroupFileUIApplet applet, LineObject lo,
			int i) {
		super(applet, lo, i, "/dialoghelp/netgroup_modify.htm");
		setTitle("Modify an /etc/netgroup Line");
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		// Edits the existing LineObject in place, so column 1 keeps its value and only columns 0
		// and 2 change; a one-column comment row is replaced by the line typed in.
		if (lo.cols.length == 1)
			lo = NetgroupFileModule.Construct(name.getText(), comment.getText());
		else {
			lo.cols[0] = name.getText();
			lo.cols[2] = comment.getText();
		}
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		// Replaces rather than removes and re-adds, so no index shift happens here, unlike the
		// other modify dialogs.
		applet.lineList.replaceItem(lo, i);
		applet.setModified(true);
	}

	public void HandleRevert() {
		// One column means a comment line; three columns is name, member column, comment.
		if (lo.cols.length == 1) {
			comment.setText(lo.cols[0]);
		} else if (lo.cols.length == 3) {
			name.setText(lo.cols[0]);
			comment.setText(lo.cols[2]);
		}
	}
}

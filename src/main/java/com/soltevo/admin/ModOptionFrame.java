/*
 * Edits the value of an existing NFS export option. The option choice is fixed to the current name
 * and disabled. OK removes the option's row before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModOptionFrame extends NewOptionFrame {
	public ModOptionFrame(FilerExportsFileUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/nfs_modify_exports_option.htm");
		setTitle("Modify an NFS Export Option for "
				+ lo.parent.cols[0]);
		option.select(lo.cols[0]);
		option.enable(false);
		value.setText(lo.cols[1]);
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		// After the removal, i is moved back one row, so the inherited handler works from the row
		// above the removed one.
		i--;
		super.HandleOK();
	}

	public void HandleRevert() {
		value.setText(lo.cols[1]);
	}
}

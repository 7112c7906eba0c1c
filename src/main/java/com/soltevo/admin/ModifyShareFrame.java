/*
 * Edits an existing CIFS share. The name and mount fields are locked, and OK sends a modify
 * command only if the description, max users or force group differ from the stored share. The
 * applet is then reloaded.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CIFSShare;
import com.soltevo.cmd.CIFSSharesCmdModule;

class ModifyShareFrame extends NewShareFrame {
	public ModifyShareFrame(FilerCIFSSharesUIApplet applet, CIFSShare lo, int i) {
		super(applet, lo, i, "/dialoghelp/cifs_modify_share.htm");
		setTitle("Modify a Share");
		name.setText(lo.name);
		name.disable();
		mount.disable();
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		CIFSSharesCmdModule share = new CIFSSharesCmdModule(applet.filerManager);
		CIFSShare shar = (CIFSShare) lo;
		// Comparing against the stored share avoids a filer command when nothing editable has
		// changed.
		if (!descr.getText().equals(shar.descr)
				|| !maxusers.getText().equals(shar.maxusers)
				|| !forcegroup.getText().equals(shar.forcegroup)) {
			share.ModifyShare(shar, descr.getText(), maxusers.getText(),
					forcegroup.getText());
		}
		// The reload runs even when no modify command was sent.
		applet.reload();
	}

	public void HandleRevert() {
		CIFSShare shar = (CIFSShare) lo;
		mount.setText(shar.mount);
		descr.setText(shar.descr);
		maxusers.setText(shar.maxusers);
		forcegroup.setText(shar.forcegroup);
	}
}

/*
 * Changes the rights of an existing CIFS share access. The group-or-user choice and the name are
 * shown but locked. OK sends the access again with its original identity and the new rights, then
 * reloads the applet.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CIFSAccess;
import com.soltevo.cmd.CIFSShare;
import com.soltevo.cmd.CIFSSharesCmdModule;

class ModifyAccessFrame extends NewAccessFrame {
	public ModifyAccessFrame(FilerCIFSSharesUIApplet applet, CIFSAccess lo, int i) {
		super(applet, lo, i, "/dialoghelp/cifs_modify_access.htm");
		setTitle("Modify an Access for Share " + ((CIFSShare) lo.parent).name);
		rwx.set(lo.rights);
		groupOrUser.select(lo.isgroup ? 0 : 1);
		usergroup.setText(lo.usergroup);
		// Only the rights selector stays editable, which is why HandleRevert restores nothing
		// else.
		groupOrUser.disable();
		usergroup.disable();
	}

	public void HandleOK() throws Exception {
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		CIFSSharesCmdModule share = new CIFSSharesCmdModule(applet.filerManager);
		CIFSAccess acc = (CIFSAccess) lo;
		// The identity comes from the stored access object, not from the disabled fields, so only
		// rwx carries user input.
		share.NewAccess(((CIFSShare) lo.parent).name, acc.isgroup,
				acc.usergroup, rwx.getText());
		applet.reload();
	}

	public void HandleRevert() {
		CIFSAccess acc = (CIFSAccess) lo;
		rwx.set(acc.rights);
	}
}

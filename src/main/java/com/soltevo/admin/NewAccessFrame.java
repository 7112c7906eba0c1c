/*
 * Adds an access entry to the CIFS share that is the parent of the given line. The user picks
 * group or user, a name, and rights. OK sends a single new-access command to the filer and reloads
 * the applet. ModifyAccessFrame reuses these fields with the identity controls locked.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CIFSShare;
import com.soltevo.cmd.CIFSSharesCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.RWXChoice;

import java.awt.Choice;
import java.awt.TextField;

//represents an access creation dialog
class NewAccessFrame extends ListConfirmFrame {

	RWXChoice rwx;
	Choice groupOrUser;
	TextField usergroup;

	public NewAccessFrame(FilerCIFSSharesUIApplet applet, LineObject lo, int i) {
		this(applet, lo, i, "/dialoghelp/cifs_new_access.htm");
	}

	public NewAccessFrame(FilerCIFSSharesUIApplet applet, LineObject lo, int i,
			String helpFile) {
		super(applet, lo, i, helpFile);
		setTitle("Create a New Access for Share " + ((CIFSShare) lo.parent).name);

		// Index 0 is group and index 1 is user, and HandleOK relies on that order to derive the
		// group flag.
		groupOrUser = addChoice(cRight);
		groupOrUser.addItem("Access by Group:");
		groupOrUser.addItem("Access by User:");

		usergroup = addTextField(50, cRemainder);
		usergroup.setText("everyone");

		addLabel("Rights: ", cRight);

		rwx = new RWXChoice();
		rwx.setFont(fieldFont);
		add(rwx, cRemainder);
	}

	public void HandleOK() throws Exception {
		CIFSShare share = (CIFSShare) lo.parent;
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		CIFSSharesCmdModule cifs = new CIFSSharesCmdModule(applet.filerManager);
		// The group flag is true only when "Access by Group:" is selected.
		cifs.NewAccess(share.name, groupOrUser.getSelectedIndex() == 0, usergroup.getText(),
		rwx.getText());
		applet.reload();
	}

	public String checkInput() {
		// An empty name is the only input rejected. Any non-empty text, including the default
		// "everyone", passes.
		if (usergroup.getText().length() == 0) return "Access name is mising";
		return "";
	}

	public void HandleRevert() {
		// Restores the default rights value 5, group mode and the name "everyone".
		rwx.set(5);
		groupOrUser.select(0);
		usergroup.setText("everyone");
	}
}

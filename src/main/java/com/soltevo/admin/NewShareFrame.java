/*
 * Collects five text fields for a new CIFS share. checkInput validates them, and HandleOK sends
 * the raw texts to CIFSSharesCmdModule.NewShare through the applet's filerManager, then reloads
 * the applet. The share is created by a direct command instead of the inherited HandleOK(String).
 */
package com.soltevo.admin;

import com.soltevo.cmd.CIFSSharesCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

class NewShareFrame extends ListConfirmFrame {

    TextField name, mount, descr, maxusers, forcegroup;

    public NewShareFrame(FilerCIFSSharesUIApplet applet, LineObject lo,
								int index) {
	this(applet, lo, index, "/dialoghelp/cifs_create_share.htm");
    }
    public NewShareFrame(FilerCIFSSharesUIApplet applet, LineObject lo,
						int index, String helpFile) {
	super(applet, lo, index, helpFile);

	setTitle("Create a New Share");
	addLabel("Share name: ", ConfirmFrame.cRight);
	name = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("Mount point: ", ConfirmFrame.cRight);
	mount = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("Description: ", ConfirmFrame.cRight);
	descr = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("User limit: ", ConfirmFrame.cRight);
	maxusers = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("Forcegroup: ", ConfirmFrame.cRight);
	forcegroup = addTextField(50, ConfirmFrame.cRemainder);
    }

    public void HandleOK() throws Exception {
	FilerListUIApplet app = (FilerListUIApplet) this.applet;

	CIFSSharesCmdModule sm = new
	    CIFSSharesCmdModule(app.filerManager);

	// Texts go through as typed, so an empty user limit or force group is passed as "".
	sm.NewShare(name.getText(), mount.getText(), descr.getText(),
		    maxusers.getText(), forcegroup.getText());
	// Reached only if NewShare returns normally; if it throws, the exception propagates and the
	// list is not reloaded.
	app.reload();
    }

    public String checkInput() {
	String s = "";
	String nl = "";
	if (name.getText().length() == 0) {
	    s += nl + "Share name required";
	    nl = "\n";
	}
	if (! checkPath(mount.getText())) {
	    s += nl + "Invalid Mount point";
	    nl = "\n";
	}
	// A 32-character description passes and 33 characters fail.
	if (descr.getText().length() > 32) {
	    s += nl + "Description length must not exceed 32 characters";
	    nl = "\n";
	}
	// An empty limit is allowed. "0", "-3" and "ten" all end in the same catch, because
	// non-positive values throw deliberately and unparsable text throws from parseInt.
	if (maxusers.getText().length() > 0) {
	    try {
		if (Integer.parseInt(maxusers.getText()) <= 0) throw
					 new Exception();
	    } catch (Exception e) {
		s += nl + "User limit must be a positive integer";
		nl = "\n";
	    }
	}
	return s;
    }

    public void HandleRevert() {
	name.setText("");
	mount.setText("");
	descr.setText("");
	maxusers.setText("");
	forcegroup.setText("");
    }
}

package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.NetgroupFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

/**
 * Dialog that builds a new /etc/netgroup line from a name and comment.
 */
class NewNetgroupFrame extends ListConfirmFrame {
	// new line fields
	TextField name;
	TextField comment;
	
	public NewNetgroupFrame(FilerNetgroupFileUIApplet a, LineObject lo, int i) {
		this(a, lo, i, "/dialoghelp/netgroup_create.htm");
	}
	public NewNetgroupFrame(FilerNetgroupFileUIApplet a, LineObject lo, int i, String helpFile) {
		super(a, lo, i, helpFile);
		// Same parent redirection as in the exports dialog: a member row places the new group
		// relative to its parent line.
		if (lo.parent != lo) { 	// if called via a add script entry for ...
			lo = lo.parent;		//   then set lo to it's parent
			this.i = a.lineList.indexOf(lo); //  and record that new index
			  // m e s s y    -    but  we need to make sure the selector
			  //   in the caller scrolls me into view
			a.select(this.i);
		}
		setTitle("Create a New /etc/netgroup Line");
		addLabel("Name: ", ConfirmFrame.cRight);
		name = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Comment: ", ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}
	
	public void HandleOK() throws Exception {
		LineObject newLo = NetgroupFileModule.Construct(name.getText(), comment.getText());
		HandleOK(newLo);
	}

	public String checkInput() {
		// Only the comment is checked, so an empty name is passed on to Construct.
		return commentCheck("", comment.getText());
	}
		
	public void HandleRevert() {
		name.setText("");
		comment.setText("");
	}
}

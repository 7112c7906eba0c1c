package com.soltevo.admin;

import com.soltevo.cmd.ExportsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Choice;
import java.awt.TextField;

/**
 * Dialog that builds one new /etc/exports line from path, rw/ro choice, anonymous UID and comment.
 */
class NewExportsFrame extends ListConfirmFrame {
	// new line fields
	TextField path;
	TextField anon;
	Choice ro;
	TextField comment;

	public NewExportsFrame(FilerExportsFileUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/nfs_create_exports.htm"); }
	public NewExportsFrame(FilerExportsFileUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		// A parent that is not itself marks an option entry; the new export line is placed
		// relative to its parent line instead.
		if (lo.parent != lo) { 	// if called via a add script entry for ...
			lo = lo.parent;		//   then set lo to it's parent
			// The index must be recomputed after switching to the parent, or the new line would be
			// positioned by the child's row.
			this.i = a.lineList.indexOf(lo); //  and record that new index
			  // m e s s y    -    but  we need to make sure the selector
			  //   in the caller scrolls me into view
			a.select(this.i);
		}
		setTitle("Create a New /etc/exports Line");
		addLabel("Path: ",ConfirmFrame.cRight);
		path = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Permissions: ",ConfirmFrame.cRight);
		ro = addChoice(ConfirmFrame.cRemainder);
		ro.addItem("rw"); ro.addItem("ro");
		addLabel("Anonymous UID: ",ConfirmFrame.cRight);
		anon = addTextField(50, ConfirmFrame.cRemainder);
		// Default anonymous UID; HandleRevert restores the same value, so change both together.
		anon.setText("65534");
		addLabel("Comment: ",ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}

	public void HandleOK() throws Exception {
		LineObject newlo = ExportsFileModule.Construct(path.getText(),
									  ro.getSelectedItem(),
									  anon.getText(),
									  comment.getText());
		HandleOK(newlo);
	}

    // Sanity checking of user input from GUI before bothering the filer
	public String checkInput() {
		// Errors are joined with newlines; an empty result means the input passed.
		String errors = "";
		String sep = "";
		if (!checkPath(path.getText())) {
			errors += sep + "Invalid Path";
			sep = "\n";
		}
                
		try {
			int UID = Integer.valueOf(anon.getText()).intValue();
			// Accepted range is 0..65535 inclusive; "65536" or "-1" is reported here, while "abc"
			// reaches the catch below.
			if (UID > 65535 || UID < 0) {
				errors += sep + "Anonymous UID must be between 0.." +
				                "65535";
				sep = "\n";
			}
		} catch (NumberFormatException e) {
			errors += sep + "Anonymous UID must be a number";
			sep = "\n";
		}

		errors += commentCheck(sep, comment.getText());
		return errors;
	}

	public void HandleRevert() {
		path.setText("");
		ro.select(0);
		anon.setText("65534");
		comment.setText("");
	}
}

/*
 * Dialog for a new MIME-types line, with fields for an extension, a type, a subtype and a comment.
 * HandleOK passes the four texts to MimetypesFileModule.Construct and hands the LineObject to the
 * inherited HandleOK. checkInput accepts a line with all three data fields empty, for example a
 * comment-only line, but otherwise requires all three and no whitespace in them.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.MimetypesFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

class NewMimetypesFrame extends ListConfirmFrame {
	// new line fields
	TextField ext;
	TextField typ;
	TextField app;
	TextField comment;

	public NewMimetypesFrame(FilerListUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/http_create_mimetype.htm"); }
	public NewMimetypesFrame(FilerListUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		setTitle("Create a New /etc/httpd.mimetypes Line");
		addLabel("Extension: ",ConfirmFrame.cRight);
		ext = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("MIME Type: ",ConfirmFrame.cRight);
		typ = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Subtype: ",ConfirmFrame.cRight);
		app = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Comment: ",ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}
	public void HandleOK() throws Exception {
		LineObject newlo = MimetypesFileModule.Construct(ext.getText(),
									       typ.getText(),
									       app.getText(),
									       comment.getText());
		HandleOK(newlo);
	}
	
	public String checkInput() {
		String errors = "";
		String sep = "";
		// fillem counts the non-empty data fields: with ext and typ filled it is 2, which gives
		// "Fill in all fields"; with all three empty it is 0, and only the comment is checked.
		int fillem = 0;
		if (ext.getText().length() > 0) { fillem++; };
		if (typ.getText().length() > 0) { fillem++; };
		if (app.getText().length() > 0) { fillem++; };
		if (fillem > 0) {
			if (fillem != 3) {
				errors += sep + "Fill in all fields";
				sep = "\n";
			}
			// Joining the three fields lets one indexOf call look for the inherited WhiteSpace
			// value in all of them at once.
			if (	(ext.getText() + 
				  typ.getText() +
				  app.getText()).indexOf(WhiteSpace) >= 0) {
				errors += sep + "White space not allowed in fields";
				sep = "\n";
			}
		}
		errors += commentCheck(sep, comment.getText());			
		return errors;
	}

	public void HandleRevert() {
		ext.setText("");
		typ.setText("");
		app.setText("");
     		comment.setText("");
	}
}

/*
 * Adds a comment line to the syslog list. The text field is wrapped in a comment line object and
 * given to the inherited line-adding handler. Validation is delegated to the shared comment check.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.commentLine;

import java.awt.TextField;

class NewCommentFrame extends ListConfirmFrame {

	TextField comment;

	public NewCommentFrame(FilerListUIApplet applet, LineObject lo, int i) {
		this(applet, lo, i, "/dialoghelp/syslog_create_comment.htm");
	}

	public NewCommentFrame(FilerListUIApplet applet, LineObject lo, int i,
			String helpFile) {
		super(applet, lo, i, helpFile);
		setTitle("Create a New /etc/syslog.conf Comment");

		addLabel("Comment: ", cRight).setFont(labelFont);
		comment = addTextField(50, cRemainder);
	}

	public void HandleOK() throws Exception {
		HandleOK(new commentLine(comment.getText()));
	}

	public String checkInput() {
		// An empty separator is passed because this is the only check, so no message comes before
		// it.
		return ListConfirmFrame.commentCheck("", comment.getText());
	}

	public void HandleRevert() {
		comment.setText("");
	}
}

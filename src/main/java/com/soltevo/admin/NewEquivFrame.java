/*
 * Creates a hosts.equiv line from a host or IP, a remote user and a comment. checkInput gathers
 * every problem into one message, and OK builds the line and hands it to the inherited line-adding
 * handler.
 */
package com.soltevo.admin;

import com.soltevo.cmd.EquivFileModule;
import com.soltevo.cmd.LineObject;

import java.awt.TextField;

//represents an equiv creation dialog
class NewEquivFrame extends ListConfirmFrame {

	TextField name;
	TextField user;
	TextField comment;

	public NewEquivFrame(FilerListUIApplet applet, LineObject lo, int i) {
		this(applet, lo, i, "/dialoghelp/hostsequiv_create.htm");
	}

	public NewEquivFrame(FilerListUIApplet applet, LineObject lo, int i,
			String helpFile) {
		super(applet, lo, i, helpFile);
		setTitle("Create a New /etc/hosts.equiv Line");

		addLabel("Host name or IP: ", cRight);
		name = addTextField(50, cRemainder);

		addLabel("User (on remote host): ", cRight);
		user = addTextField(50, cRemainder);
		user.setText("root");

		addLabel("Comment: ", cRight);
		comment = addTextField(50, cRemainder);
	}

	public void HandleOK() throws Exception {
		HandleOK(EquivFileModule.Construct(name.getText(),user.getText(),comment.getText()));
	}

	public String checkInput() {

		// checks for valid hosts.equiv line
		String ermsg = "";
		// sep stays empty until the first error is added, so later messages are joined by newlines
		// without a leading one.
		String sep = "";

		// line contains non short host name or non a.b.c.d IP

		if ((!checkHost(name.getText())) && (!checkIP(name.getText()))) {
			ermsg+=sep+"Invalid Host Name or IP Number";
			sep="\n";
		}
		// An empty user is quietly reset to "root" instead of being reported. Validation therefore
		// changes the field before HandleOK reads it.
		if (user.getText().length() == 0) user.setText("root");
		// The comment check receives the current separator, so its message goes on a new line only
		// after a host error.
		ermsg += commentCheck(sep, comment.getText());

		return ermsg;
	}

	public void HandleRevert() {
		name.setText("");
		user.setText("root");
		comment.setText("");
	}
}

/*
 * Dialog for a new hosts line, with fields for an IP number, an official host name, aliases and a
 * comment. checkInput returns the error messages joined by newlines, and an empty string when
 * there are none. HandleOK passes the four field texts to HostsFileModule.Construct and hands the
 * resulting LineObject to the inherited HandleOK(LineObject). HandleRevert blanks every field.
 */
package com.soltevo.admin;

import com.soltevo.cmd.HostsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

class NewHostsFrame extends ListConfirmFrame {
	// new line fields
	TextField IP;
	TextField host;
	TextField aliases;
	TextField comment;

	public NewHostsFrame(FilerListUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/hosts_create.htm"); }
	public NewHostsFrame(FilerListUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		setTitle("Create a New /etc/hosts Line");
		addLabel("IP number: ",ConfirmFrame.cRight);
		IP = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Official Host Name: ", ConfirmFrame.cRight);
		host = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Aliases: ",ConfirmFrame.cRight);
		aliases = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Comment: ", ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}

	public void HandleOK() throws Exception {

		LineObject newlo = HostsFileModule.Construct(IP.getText(),
									  host.getText(),
									  aliases.getText(),
									  comment.getText());
		HandleOK(newlo);
	}

	/**
	 * sep starts empty and becomes a newline after the first message, so a bad IP and a bad host
	 * give "Invalid IP number\nInvalid Host Name" with no leading newline; the aliases field is
	 * never checked here.
	 */
	public String checkInput() {
		String errors = "";
		String sep = "";
		if (!checkIP(IP.getText())) {
			errors += sep + "Invalid IP number";
			sep = "\n";
		}
		if (!checkHost(host.getText())) {
			errors += sep + "Invalid Host Name";
			sep = "\n";
		}
		errors += commentCheck(sep, comment.getText());
		return errors;
	}

	public void HandleRevert() {
		IP.setText("");
		host.setText("");
		aliases.setText("");
		comment.setText("");
	}
}

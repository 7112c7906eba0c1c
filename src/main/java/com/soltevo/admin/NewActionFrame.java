/*
 * Creates a new syslog action. OK builds the action line plus a "* *" selector line linked to it,
 * and passes both to the inherited line-adding handler. checkInput accepts only a path, an @host,
 * or "*".
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.SyslogFileModule;

import java.awt.TextField;

//represents an action creation dialog
class NewActionFrame extends ListConfirmFrame {

	TextField action;

	public NewActionFrame(FilerListUIApplet applet, LineObject lo, int i) {
		this(applet, lo, i, "/dialoghelp/syslog_new_action.htm");
	}

	public NewActionFrame(FilerListUIApplet applet, LineObject lo, int i,
			String helpFile) {
		super(applet, lo, i, helpFile);
		setTitle("Create a New /etc/syslog.conf Action");

		addLabel("Action: ", cRight).setFont(labelFont);
		action = addTextField(50, cRemainder);
	}

	public void HandleOK() throws Exception {
		//add a "* *" selector line for the action, then the action itself
		LineObject actionLine = SyslogFileModule.Construct(action.getText());
		LineObject selectorLine = SyslogFileModule.Construct("*", "*", actionLine);
		// The selector line is handed over first and the action line second.
		HandleOK(selectorLine);
		HandleOK(actionLine);
	}

	public String checkInput() {
		String s = action.getText();
		// The empty check runs before charAt(0), which would otherwise throw on an empty string.
		if (s.length() == 0) return "Invalid Action";
		if (s.charAt(0) == '/') {
			if (!ListConfirmFrame.checkPath(s)) {
				return "Action is an invalid path";
			}
		} else if (s.charAt(0) == '@') {
			// The leading '@' is stripped before the host check, so "@loghost" checks "loghost".
			if (!ListConfirmFrame.checkHost(s.substring(1))) {
				return "Action is an invalid host";
			}
		} else if (!s.equals("*")) {
			return "Invalid Action";
		}
		return "";
	}

	public void HandleRevert() {
		action.setText("");
	}
}

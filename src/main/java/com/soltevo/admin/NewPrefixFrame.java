/*
 * Dialog for a new host-prefix line, with fields for a prefix, a list of host names or addresses,
 * and a comment. HandleOK passes the three texts to PrefixesFileModule.Construct and hands the
 * LineObject to the inherited HandleOK. checkInput requires at least one host token and a
 * non-blank prefix, and it checks every host token separately.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.PrefixesFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;
import java.util.StringTokenizer;

class NewPrefixFrame extends ListConfirmFrame {

	// new line fields
	TextField prefix;
	TextField hosts;
	TextField comment;

	public NewPrefixFrame(FilerListUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/http_create_hostprefix.htm"); }
	public NewPrefixFrame(FilerListUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		setTitle("Create a New Host Prefix");
		addLabel("Prefix: ",ConfirmFrame.cRight);
		prefix = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Host Names/Addresses: ",ConfirmFrame.cRight);
		hosts = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Comment: ",ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}
	public void HandleOK() throws Exception {
		LineObject newlo = PrefixesFileModule.Construct(prefix.getText(),
									       hosts.getText(),
									       comment.getText());
		HandleOK(newlo);
	}
	
        // Sanity checking of user input from GUI before bothering the filer
	public String checkInput() {
		String errors = "";
		String sep = "";
		// Hosts are split on spaces and tabs. Each token must pass either checkIP or checkHost,
		// and each failing token adds its own message, so "a b!" with one bad token gives one
		// "Invalid Host Name/Addr".
		StringTokenizer st = new StringTokenizer(hosts.getText()," \t");
		String lastone = null;
		while (st.hasMoreTokens()) {
			lastone = st.nextToken();
			if (!checkIP(lastone) && !checkHost(lastone)) {
				errors += sep + "Invalid Host Name/Addr";
				sep = "\n";
			}
		}
		// lastone is still null only when the tokenizer found no tokens, meaning the field was
		// empty or held only spaces and tabs.
		if (lastone == null) {
			errors += sep + "You must provide a Host Name/Addr";
			sep = "\n";
		}
		// The prefix only has to contain at least one non-blank token; its contents are not
		// validated.
		st = new StringTokenizer(prefix.getText()," \t");
		if (!st.hasMoreTokens()) {
			errors += sep + "You must provide a Prefix";
			sep = "\n";
		}

		errors += commentCheck(sep, comment.getText());			
		return errors;
	}

	public void HandleRevert() {
		prefix.setText("");
		hosts.setText("");
	     	comment.setText("");
	}
}

/*
 * Dialog for a new quotas line, with fields for a target, a type, disk and file limits, and a
 * comment. The constructor fills the type list with user, group and tree, plus user@ and group@
 * entries for each qtree listed above the selected line and for each volume the filer reports.
 * HandleOK passes the five values to QuotasFileModule.Construct. checkInput validates the target
 * and limits only when one of them is filled in, and it limits the comment by the room the other
 * fields use.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.QuotasFileModule;
import com.soltevo.cmd.VolumeCmdModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Choice;
import java.awt.TextField;

class NewQuotasFrame extends ListConfirmFrame {
	// new line fields
	TextField target;
	Choice typ;
	TextField disk;
	TextField files;
	TextField comment;
	FilerQuotasFileUIApplet quotasApplet;
	
	public NewQuotasFrame(FilerQuotasFileUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/quota_insert.htm");
		quotasApplet = a;
	}
	public NewQuotasFrame(FilerQuotasFileUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		quotasApplet = a;
		setTitle("Create a New /etc/quotas Line");
		addLabel("Quota Target: ",ConfirmFrame.cRight);
		target = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Type: ",ConfirmFrame.cRight);
		typ = addChoice(ConfirmFrame.cRemainder);
			typ.addItem("user");
			typ.addItem("group");
			typ.addItem("tree");
		
			// Scan the preceding lines for qtrees and add options for users
			// and groups for each qtree
		for (int j=0 ; j<i; j++) { 
			LineObject line = (LineObject) a.lineList.elementAt(j);
			if (line.cols.length==5) {
				if (line.cols[1].equals("tree")) {
					String qtree = line.cols[0];
						// Must be a qtree meant for use from a client
					if (!qtree.startsWith("/vol/") && !qtree.startsWith("//")) {
						typ.addItem("user@"+qtree.substring(1));
						typ.addItem("group@"+qtree.substring(1));
					}
				}
			}
		}
		
		// If fetching the volume names throws, the error is printed and the list keeps only the
		// entries added before the failure.
		try {
			VolumeCmdModule vm = new VolumeCmdModule(a.filerManager);
			String [] vols = vm.getVolumeNames();
			for (int j=0; j<vols.length; j++) {
				typ.addItem("user@/vol/"+vols[j]);
				typ.addItem("group@/vol/"+vols[j]);
			}
		} catch (Exception e) {
			System.err.println("Exception while trying to get volume names, msg="+e.getMessage());
		}
		
		addLabel("Disk Space (G,M,K): ",ConfirmFrame.cRight);
		disk = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Files (G,M,K): ",ConfirmFrame.cRight);
		files = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Comment: ", ConfirmFrame.cRight);
		comment = addTextField(50, ConfirmFrame.cRemainder);
	}
        public void HandleOK() throws Exception {
		LineObject newlo = QuotasFileModule.Construct(target.getText(),
									       typ.getSelectedItem(),
									       disk.getText(),
									       files.getText(),
									       comment.getText());
		HandleOK(newlo);
	}

	/**
	 * Returns true when the path has a component below the qtree level. "/vol/vol0/proj" reduces
	 * to "/proj" and gives false; "/vol/vol0/a/b" reduces to "/a/b" and gives true; "/vol/vol0"
	 * becomes "vol0" and gives false; a path without /vol/, such as "/proj/x", gives true.
	 */
	public boolean checkTooDeep(String path) {
		if (path.startsWith("/vol/")) {
			path = path.substring(5); // chop-off "/vol/" 
			int i =  path.indexOf("/");
			if (i >= 0) { path = path.substring(i); }// Caution, sets back a /
			//   so, after this path should start with a /
		}
		int i = path.indexOf('/',1);
		if (i >= 0) { return true; }
		return false;
	}

        // Sanity checking of user input from GUI before bothering the filer
	public String checkInput() {
		String errors = "";
		String sep = "";
		// When target, disk and files are all empty, no field checks run and only the comment is
		// checked.
		if (target.getText().length() > 0 || disk.getText().length() > 0 || files.getText().length() > 0) {
			if (target.getText().length() == 0) {
				errors += sep + "Must specify Target";
				sep = "\n";
			} else if (typ.getSelectedItem().equals("tree")) {
				if (!checkPath(target.getText()) || target.getText().length() < 2 || checkTooDeep(target.getText())) {
					errors += sep + "Quota target for a tree quota must be the complete path name of the quota tree.";
					sep = "\n";
				}
			}
			
			if (!checkNumber(disk.getText())) {
				errors += sep + "Invalid Disk Space Limit";
				sep = "\n";
			}
			
			// The file limit is optional: a blank or all-space value skips checkNumber, while the
			// disk limit is always passed to checkNumber.
			String ftxt = files.getText();
			if (ftxt != null && !ftxt.trim().equals("")) {
				if (!checkNumber(ftxt)) {
					errors += sep + "Invalid File Limit";
					sep = "\n";
				}
			}
		}
		
		// used adds four quote characters to the lengths of the target, the type, the disk text
		// and the files text. For example, "/vol/v/q", "tree", "10M" and "" give 4+8+4+3+0 = 19,
		// so 108 is passed to commentCheck.
		int used = "\"".length() + target.getText().length()
				+ "\"".length() +typ.getSelectedItem().length()
				+ "\"".length() + disk.getText().length()
				+ "\"".length() + files.getText().length();
		errors += commentCheck(sep, comment.getText(),
			127 - used);
		return errors;
	}

	public void HandleRevert() {
		target.setText("");
		typ.select(0);
		disk.setText("");
		files.setText("");
		comment.setText("");
	}
}

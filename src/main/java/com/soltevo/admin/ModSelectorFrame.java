/*
 * Edits the selector of a syslog line and names the line's action in the title. Revert turns
 * columns 1 and 2 into checkbox states for priorities and facilities. OK removes row i and steps i
 * back before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.StrTok;
import com.soltevo.cmd.SyslogFileModule;

class ModSelectorFrame extends NewSelectorFrame {
	public ModSelectorFrame(FilerListUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/syslog_modify_selector.htm");
		setTitle("Modify a Selector for " + SyslogFileModule.getAction(lo));
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		i--;
		super.HandleOK();
	}

	public void HandleRevert() {
		if (lo.cols[1].equals("*")) {
			for (int i = 0; i < priority.length; i++) {
				priority[i].setState(true);
			}
		} else {
			// Each box is checked only if its label appears as a token in column 1. For
			// "err,crit", only the boxes labelled err and crit end up checked.
			for (int i = 0; i < priority.length; i++) {
				boolean found = false;
				// A fresh tokenizer is made for every box because the previous one has already
				// been consumed.
				StrTok s = new StrTok(lo.cols[1]);
				String tok;
				while ((tok = s.next(" ,")) != null) {
					if (priority[i].getLabel().equals(tok)) {
						found = true;
						break;
					}
				}
				priority[i].setState(found);
			}
		}
		// Column 2 drives the facility boxes by the same rules: "*" checks all of them, and
		// otherwise only the listed labels are checked.
		if (lo.cols[2].equals("*")) {
			for (int i = 0; i < facility.length; i++) {
				facility[i].setState(true);
			}
		} else {
			for (int i = 0; i < facility.length; i++) {
				boolean found = false;
				StrTok s = new StrTok(lo.cols[2]);
				String tok;
				while ((tok = s.next(" ,")) != null) {
					if (facility[i].getLabel().equals(tok)) {
						found = true;
						break;
					}
				}
				facility[i].setState(found);
			}
		}
	}
}

/*
 * Edits one translations line. The columns are loaded into the command choice and text fields, and
 * OK removes row i before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModTranslationsFrame extends NewTranslationsFrame {
	public ModTranslationsFrame(FilerTranslationsFileUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/http_modify_translation.htm");
		setTitle("Modify an /etc/httpd.translations Line");
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		super.HandleOK();
	}

	public void HandleRevert() {
		if (lo.cols.length == 1) {
			com.setText(lo.cols[0]);
		} else if (lo.cols.length == 4) {
			cmd.select(lo.cols[0]);
			template.setText(lo.cols[1]);
			res.setText(lo.cols[2]);
			// The res field stays editable unless the command choice is at index 2. The same check
			// runs after every revert, so the enabled state always follows the loaded command.
			res.enable(cmd.getSelectedIndex() != 2);
			com.setText(lo.cols[3]);
		}
	}
}

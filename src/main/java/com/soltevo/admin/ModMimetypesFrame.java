/*
 * Edits one mime-types line using the creation dialog's fields. The fields are filled from the
 * line's columns, and OK removes row i from the list before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModMimetypesFrame extends NewMimetypesFrame {
	public ModMimetypesFrame(FilerMimetypesFileUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/http_modify_mimetype.htm");
		setTitle("Modify an /etc/httpd.mimetypes Line");
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		super.HandleOK();
	}

	public void HandleRevert() {
		// A one-column line fills only the comment field. Any column count other than 1 or 4
		// leaves every field as it was.
		if (lo.cols.length == 1) {
			comment.setText(lo.cols[0]);
		} else if (lo.cols.length == 4) {
			ext.setText(lo.cols[0]);
			typ.setText(lo.cols[1]);
			app.setText(lo.cols[2]);
			comment.setText(lo.cols[3]);
		}
	}
}

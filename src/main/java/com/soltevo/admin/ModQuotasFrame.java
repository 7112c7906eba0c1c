/*
 * Edits one quotas line. Its five columns, or a single comment column, are loaded into the fields,
 * and OK removes row i before the inherited OK handling runs.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModQuotasFrame extends NewQuotasFrame {
	public ModQuotasFrame(FilerQuotasFileUIApplet applet, LineObject lo, int i) {
		super(applet, lo, i, "/dialoghelp/quota_modify.htm");
		setTitle("Modify an /etc/quotas Line");
		HandleRevert();
	}

	public void HandleOK() throws Exception {
		((FilerListUIApplet) applet).lineList.removeElementAt(i);
		super.HandleOK();
	}

	public void HandleRevert() {
		if (lo.cols.length == 1) {
			comment.setText(lo.cols[0]);
		} else if (lo.cols.length == 5) {
			target.setText(lo.cols[0]);
			// typ is a choice, so column 1 selects the entry whose label matches it.
			typ.select(lo.cols[1]);
			disk.setText(lo.cols[2]);
			files.setText(lo.cols[3]);
			comment.setText(lo.cols[4]);
		}
	}

}

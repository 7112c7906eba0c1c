/*
 * Changes the security style and oplocks setting of one qtree. Columns 0 to 3 of the line hold the
 * volume, qtree, style and oplocks values. Revert copies them into two locked text fields and two
 * choices. OK compares the choices with the stored columns and sends one filer command for each
 * setting that changed, then reloads the applet.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.QtreeCmdModule;

import java.awt.Choice;
import java.awt.TextField;

//represents a qtree modify dialog
class ModifyQtreeFrame extends ListConfirmFrame {

	TextField volume;
	TextField tree;
	Choice style;
	Choice oplocks;

	public ModifyQtreeFrame(FilerQtreeUIApplet applet, LineObject lo, int i) {
		this(applet, lo, i, "/dialoghelp/qtree_modify.htm");
	}

	public ModifyQtreeFrame(FilerQtreeUIApplet applet, LineObject lo, int i,
			String helpFile) {
		super(applet, lo, i, helpFile);
		setTitle("Modify Qtree /vol/" + lo.cols[0] + "/" + lo.cols[1]);

		addLabel("Volume: ", cRight);
		volume = addTextField(50, cRemainder);
		volume.disable();

		addLabel("Qtree: ", cRight);
		tree = addTextField(50, cRemainder);
		tree.disable();

		addLabel("Style: ", cRight);
		style = addChoice(cRemainder);
		style.addItem("unix");
		style.addItem("mixed");
		style.addItem("ntfs");

		addLabel("Oplocks: ", cRight);
		oplocks = addChoice(cRemainder);
		oplocks.addItem("enabled");
		oplocks.addItem("disabled");

		HandleRevert();
	}

	public void HandleOK() throws Exception {
		// When neither setting differs, OK returns without contacting the filer or reloading.
		if (style.getSelectedItem().equals(lo.cols[2])
				&& oplocks.getSelectedItem().equals(lo.cols[3])) {
			return;
		}
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		QtreeCmdModule qtree = new QtreeCmdModule(applet.filerManager);
		String tname = "/vol/" + volume.getText() + "/" + tree.getText();
		// Style and oplocks are changed through separate commands, so changing only one of them
		// sends only that command.
		if (!style.getSelectedItem().equals(lo.cols[2])) {
			qtree.ModifyQtreeSecurity(tname, style.getSelectedItem());
		}
		if (!oplocks.getSelectedItem().equals(lo.cols[3])) {
			qtree.ModifyQtreeOplocks(tname, oplocks.getSelectedItem());
		}
		applet.reload();
	}

	/**
	 * All editable inputs are fixed choices, so there is nothing to reject and the empty string
	 * signals no error.
	 */
	public String checkInput() {
		return "";
	}

	public void HandleRevert() {
		volume.setText(lo.cols[0]);
		tree.setText(lo.cols[1]);
		// A value that matches no item in the choice leaves the current selection unchanged.
		for (int i = 0; i < style.countItems(); i++) {
			if (style.getItem(i).equals(lo.cols[2])) {
				style.select(i);
				break;
			}
		}
		for (int i = 0; i < oplocks.countItems(); i++) {
			if (oplocks.getItem(i).equals(lo.cols[3])) {
				oplocks.select(i);
				break;
			}
		}
	}
}

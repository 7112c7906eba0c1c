/*
 * Dialog that adds an option line (root, access, rw or sec) with a value under the exports line
 * lo.parent, whose first column is shown in the title. HandleOK builds the line from the option,
 * the value and that parent, hands it on, and then marks the applet as modified. checkInput only
 * tests the value with checkHost.
 */
package com.soltevo.admin;

import com.soltevo.cmd.ExportsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Choice;
import java.awt.TextField;

class NewOptionFrame extends ListConfirmFrame {
	// new line fields
	Choice option;
	TextField value;

	public NewOptionFrame(FilerExportsFileUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/nfs_create_exports_option.htm"); }
	public NewOptionFrame(FilerExportsFileUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		setTitle("Add an Option for " + lo.parent.cols[0]);
		option = addChoice(ConfirmFrame.cRight);
		option.addItem("root");
		option.addItem("access");
		option.addItem("rw");
		option.addItem("sec");

		addLabel("   Option Value:", ConfirmFrame.cRight);
		value = addTextField(50, ConfirmFrame.cRemainder);
	}
	public void HandleOK() throws Exception {
		// Advances the inherited index i by one before the new option line is handed on, so a
		// selected index of 2 becomes 3.
		i++;
		LineObject newlo = ExportsFileModule.Construct(
			option.getSelectedItem(), value.getText(), lo.parent);
		HandleOK(newlo);
		
		((FilerListUIApplet)applet).setModified(true);
	}

	/**
	 * The value must pass checkHost whatever option is chosen, including sec.
	 */
	public String checkInput() {
		if (!checkHost(value.getText()))
			return "Invalid Host name";
		return "";
	}

	public void HandleRevert() {
		option.select(0);
		value.setText("");
	}
}

/*
 * Dialog that creates a qtree on the filer directly instead of building a file line. HandleOK runs
 * QtreeCmdModule.NewQtree on a path built from the volume and qtree names, then reloads the
 * applet's list. checkInput only requires that both names are non-empty.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.QtreeCmdModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

class NewQtreeFrame extends ListConfirmFrame {
	TextField volume;
	TextField tree;
	public NewQtreeFrame(FilerQtreeUIApplet a, LineObject lo, int i) {
		this(a, lo, i, "/dialoghelp/qtree_create.htm");
	}
	public NewQtreeFrame(FilerQtreeUIApplet a, LineObject lo, int i, String helpFile) {
		super(a, lo, i, helpFile);
		setTitle("Create a new Qtree");
		addLabel("Volume: ", ConfirmFrame.cRight);
		volume = addTextField(50, ConfirmFrame.cRemainder);
		addLabel("Qtree: ", ConfirmFrame.cRight);
		tree = addTextField(50, ConfirmFrame.cRemainder);
	}
	public void HandleOK() throws Exception {
		FilerListUIApplet fa = (FilerListUIApplet)applet;
		QtreeCmdModule q = new QtreeCmdModule(fa.filerManager);
		// With volume "vol0" and qtree "proj", the path becomes "/vol/vol0/proj".
		q.NewQtree("/vol/"+volume.getText()+"/"+tree.getText());
		fa.reload();
	}
	/**
	 * Returns only the first problem found: a missing volume is reported before a missing qtree.
	 */
	public String checkInput() {
		if (volume.getText().length() == 0) 
			return "Volume name is missing";
		if (tree.getText().length() == 0)
			return "Qtree name is missing";
		return "";
	}
	public void HandleRevert() {
		volume.setText("");
		tree.setText("");
	}
}

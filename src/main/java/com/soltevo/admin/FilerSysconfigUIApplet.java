/*
 * Shows the output of the filer's "sysconfig -v" command in a fixed-font text area. Reset calls
 * reload, which forces loadValues to run the command again.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

public class FilerSysconfigUIApplet extends FilerTaskUIApplet {
    
    TextArea sysconfig;
    Button reloadButton;

    boolean loaded = false;
    
    public void init() {

	super.init();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gbl);
	c.fill = GridBagConstraints.NONE;

	Label l = new Label("");
	Font bold = dialogManager.getBoldFixedFont();
	Font plain = dialogManager.getPlainFixedFont();
	l.setFont(bold);
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, c);
	add(l);

	sysconfig = new CmdText(22, 80, plain);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(10, 10, 10, 10);
	c.weightx = 1.0;
	gbl.setConstraints(sysconfig, c);
	add(sysconfig);

	// Add the buttons
	Panel buttons = new Panel();

	// Add the reset button
	reloadButton = new Button("Reset");
	buttons.add(reloadButton);

	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(buttons, c);
	add(buttons);

    }

    public boolean action(Event evt, Object obj) {
	if (evt.target == reloadButton)
	    reload();
	return true;
    }

    public void reload() {
	try {
            loadValues(true);
        } catch (Exception ex) {}
    }

    void loadValues(boolean mustLoad) throws Exception {
	// An unforced call returns early only when loaded is set. Forced calls always run the command
	// again.
	if (!mustLoad && loaded)
	    return;

	// The area is cleared first, so a failed or null result leaves it empty instead of showing
	// earlier output. Exceptions from execute are dropped silently.
	sysconfig.setText("");
	try {
	    String text = execute("sysconfig -v");
	    if (text != null) {
		sysconfig.setText(text);
		// This runs after setText, so the view opens at the first line of the output.
		toTop(sysconfig);
	    }
	} catch (Exception e) {
	}
	sysconfig.enable(true);

    }

    // Make sure we see the top of the text
    private void toTop(TextArea ta) {
	// replace the first character with itself to scroll to the top
	ta.replaceText(ta.getText().substring(0,1), 0, 1);
    }
}

/*
 * Lets the user send an autosupport message with a chosen subject. init lays out a subject field
 * and a Send Mail button, and action routes button presses to doit. doit writes the subject to the
 * "action.autosupport.doit" registry key and commits it. loadValues reads the enable option, which
 * enables or disables the button and replaces the subject text when autosupport is off.
 */
package com.soltevo.admin;

import com.soltevo.gui.ActionTextField;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class FilerAutosupportUIApplet extends FilerTaskUIApplet {
    TextField subject;
    Button    doitButton;
    /**
     * loaded stops loadValues from rereading the registry on later calls unless it is forced;
     * enabled holds the last state read for the autosupport option.
     */
    boolean   loaded  = false;
    boolean   enabled = false;

    public void init() {
	super.init();

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gb);
        c.fill = GridBagConstraints.HORIZONTAL;

	Label subjectLabel = new Label("Subject:");
	c.anchor = c.WEST;
	c.gridwidth = c.REMAINDER;
	gb.setConstraints(subjectLabel, c);
	add(subjectLabel);

	subject = new ActionTextField(60);
	c.anchor = c.WEST;
	c.gridwidth = c.REMAINDER;
	gb.setConstraints(subject, c);
	add(subject);
	// Default subject; loadValues overwrites it with a notice when autosupport is disabled.
	subject.setText("Testing");

	Container buttonHolder = new Panel();
	doitButton = new Button("Send Mail");
	buttonHolder.add(doitButton);

	c.anchor = c.WEST;
	c.gridwidth = c.REMAINDER;
	gb.setConstraints(buttonHolder, c);
	add(buttonHolder);
    }

    public boolean action(Event e, Object o) {
	if (e.target == doitButton)
	    doit();
	return true;
    }

    public void doit() {
	try {
	    // The value is staged first and only takes effect once commitRegistryChanges runs; a
	    // failure in either call is printed and no alert is shown.
	    filerManager.setRegistryValue("action.autosupport.doit", subject.getText());
	    filerManager.commitRegistryChanges();
	    dialogManager.poseAlert("Autosupport message enqueued for delivery");
	} catch (Exception e) {
	    System.out.println("Exception in doit: "+e.getMessage());
	}
    }

    void loadValues(boolean initializationFlag) throws Exception {
	if (initializationFlag || !loaded) {
	    try {
		String s = filerManager.getRegistryValue("options.autosupport.enable");
		// Only the exact value "on" counts as enabled; a missing value or any other string
		// disables sending.
		if (s != null && s.equals("on"))
		    enabled = true;
		else
		    enabled = false;
		if (!enabled)
		    subject.setText("Autosupport is disabled.  Use the Autosupport page to enable it.");
		loaded = true;
	    } catch (Exception e) {
		enabled = false;
	    }
	}

	// Runs on every call, including calls that skip the reload, so the button always follows the
	// cached enabled flag.
	doitButton.enable(enabled);
    }
}

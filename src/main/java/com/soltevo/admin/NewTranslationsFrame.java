/*
 * Builds a new /etc/httpd.translations line from a command choice (Map, Pass, Fail, Redirect at
 * indexes 0 to 3), a template, a result and a comment. action disables the result field while Fail
 * is selected, and checkInput checks how template, result and wildcard counts fit together.
 * HandleOK passes the selected command text and the three field texts to
 * TranslationsFileModule.Construct and hands the line to the inherited HandleOK(String).
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.TranslationsFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Choice;
import java.awt.Event;
import java.awt.TextField;

class NewTranslationsFrame extends ListConfirmFrame {
    Choice cmd;
    TextField template, res, com;

    public NewTranslationsFrame(FilerListUIApplet applet, LineObject lo, 
				int index) {
	this(applet, lo, index, "/dialoghelp/http_create_translation.htm");
    }
    public NewTranslationsFrame(FilerListUIApplet applet, LineObject lo, 
				int index, String helpFile) {
	super(applet, lo, index, helpFile);

	setTitle("Create a New /etc/httpd.translations Line");
	addLabel("Command: ", ConfirmFrame.cRight);
	cmd = addChoice(ConfirmFrame.cRemainder);
	cmd.addItem("Map");
	cmd.addItem("Pass");
	cmd.addItem("Fail");
	cmd.addItem("Redirect");
	addLabel("Template: ", ConfirmFrame.cRight);
	template = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("Result: ", ConfirmFrame.cRight);
	res = addTextField(50, ConfirmFrame.cRemainder);
	addLabel("Comment: ", ConfirmFrame.cRight);
	com = addTextField(50, ConfirmFrame.cRemainder);
    }

    public boolean action(Event evt, Object arg) {
	// The superclass handles the event first, and its return value is kept whatever the choice
	// does.
	boolean handled = super.action(evt,arg);
	if (evt.target == cmd) {
	    // "Fail" takes no result
	    res.enable(cmd.getSelectedIndex() != 2);
	}
	return handled;
    }

    public void HandleOK() throws Exception {
	HandleOK(TranslationsFileModule.Construct(cmd.getSelectedItem(),
						  template.getText(),
						  res.getText(),
						  com.getText()));
    }

    public String checkInput() {
	String s = "";
	String nl = "";
	String t = template.getText();
	String r = res.getText();
	// The pairing rules apply only when template or result has text; with both empty, only the
	// comment check runs.
	if (t.length() > 0 || r.length() > 0) {
	    if (r.length() > 0 && t.length() == 0) {
		s += "Fill in Template";
		nl = "\n";
	    }
	    int cmd_index = cmd.getSelectedIndex();
	    // Map and Redirect need a result, while Pass with only a template passes.
	    if (r.length() == 0 && (cmd_index == 0 || cmd_index == 3)) {
		s += nl + "Fill in Result";
		nl = "\n";
	    }
	    if (r.length() > 0 && t.length() > 0 && cmd_index != 2 && 
		countWild(r) > countWild(t)) {
		s += nl + "Result has more '*'s than Template";
		nl = "\n";
	    }
	}
	s += commentCheck(nl, com.getText());
	return s;
    }

    /**
     * Each indexOf resumes one past the last match, so "a*b**" counts 3.
     */
    int countWild(String s) {
	int n = 0;
	int i = s.indexOf('*');
	while (i != -1) {
	    n++;
	    i = s.indexOf('*', i+1);
	}
	return n;
    }

    /**
     * Re-enabling the result is needed because selecting "Map" here does not go through action, so
     * a field disabled under Fail would stay disabled.
     */
    public void HandleRevert() {
	cmd.select(0);
	template.setText("");
	res.setText("");
	res.enable();
	com.setText("");
    }

}

/*
 * A vertical stack of text fields, one per row, holding the parts of one value joined by sep.
 * setText splits the string and fills the fields in order. getText joins the non-empty fields with
 * sep. Actions from any field are re-targeted to the panel.
 */
package com.soltevo.gui;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.StringTokenizer;

/*
 * A column of text fields whose combined value is joined with a separator.
 */

public class NTextField extends Panel {
    ActionTextField[] textFields;
    int ntext;
    String sep;

    public NTextField(int nfields, int wid, String sep) {
	super();
	textFields = new ActionTextField[nfields];
	this.ntext = nfields;
	this.sep = sep;
	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	for (int i = 0; i < nfields; i++) {
	    textFields[i] = new ActionTextField(wid);
	    gbl.setConstraints(textFields[i], c);
	    add(textFields[i]);
	}
    }

    // Pass actions on as coming from this panel
    public boolean action(Event e, Object o) {
	e.target = this;
	return super.action(e, o);
    }

    public void setText(String raw) {
	raw = raw.trim();
	StringTokenizer st = new StringTokenizer(raw, sep);
	// Extra fields are cleared and extra tokens are dropped. StringTokenizer treats consecutive
	// separators as one, so "a,,b" fills "a" and "b" into the first two fields.
	for (int i = 0; i < ntext; i++)
	    textFields[i].setText(st.hasMoreTokens() ? st.nextToken() : "");
    }

    public String getText() {
	String val = "";
	for (int i = 0; i < ntext; i++) {
	    String raw = textFields[i].getText();
	    // Empty fields add no separator, so fields "", "x" give "x".
	    if (raw.length() > 0) {
		if (val.length() > 0)
		    val += sep;
		val += raw;
	    }
	}
	return val;
    }
}

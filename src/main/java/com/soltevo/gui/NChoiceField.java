/*
 * A panel of n identical drop-downs, each listing choiceStrings. The selected index maps to the
 * entry at the same index in choiceValues, so the two arrays must be parallel. setText splits a
 * raw string on sep and, in each drop-down, selects the entry whose value equals the matching
 * token. getText joins the selected values with sep, skipping empty ones. Actions from any
 * drop-down are re-targeted to the panel.
 */
package com.soltevo.gui;

import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

/*
 * A row of choice fields whose combined value is joined with a separator.
 */

public class NChoiceField extends Panel {
    Choice[] choiceFields;
    int nfields;
    String[] choices;
    String[] values;
    String sep;

    public NChoiceField(int n, String[] choiceStrings, String[] choiceValues, String sep) {
	super();
	choiceFields = new Choice[n];
	this.nfields = n;
	this.choices = choiceStrings;
	this.values = choiceValues;
	this.sep = sep;
	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = 1;
	for (int i = 0; i < n; i++) {
	    choiceFields[i] = new Choice();
	    for (int x = 0; x < choices.length; x++)
		choiceFields[i].addItem(choices[x]);
	    gbl.setConstraints(choiceFields[i], c);
	    add(choiceFields[i]);
	}
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	// An empty label takes the rest of the row with weight 1, so the drop-downs stay packed to the
	// left.
	Label hfiller = new Label("");
	gbl.setConstraints(hfiller, c);
	add(hfiller);
    }

    // Pass actions on as coming from this panel
    public boolean action(Event e, Object o) {
	e.target = this;
	return super.action(e, o);
    }

    public void enable(boolean enabled) {
	for (int i = 0; i < nfields; i++) {
	    choiceFields[i].enable(enabled);
	    choiceFields[i].hide();
	    choiceFields[i].show();
	}
	super.enable(enabled);
    }

    // Assumes raw value, not display string
    public void setText(String raw) {
	raw = raw.trim();
	StringTokenizer st = new StringTokenizer(raw, sep);
	for (int i = 0; i < nfields; i++) {
	    // A field with no token, or whose token matches no value, falls back to index 0. For
	    // example, with sep ",", values {"", "a", "b"} and raw "a,zz", the first field selects "a"
	    // and the second selects "".
	    int index = 0;
	    if (st.hasMoreTokens()) {
		raw = st.nextToken();
		for (int v = 0; v < values.length; ++v)
		    if (values[v].equals(raw)) {
			index = v;
			break;
		    }
	    }
	    choiceFields[i].select(index);
	}
    }

    // Returns raw value, not display string
    public String getText() {
	String val = "";
	for (int i = 0; i < nfields; i++) {
	    // Empty values are left out without a separator. Selecting "" then "a" yields "a", not
	    // ",a", so setText would then put "a" in the first field.
	    String raw = values[choiceFields[i].getSelectedIndex()];
	    if (raw.length() > 0) {
		if (val.length() > 0)
		    val += sep;
		val += raw;
	    }
	}
	return val;
    }
}

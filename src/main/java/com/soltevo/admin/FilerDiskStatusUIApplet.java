/*
 * Shows a filer's disk status in three read-only-style text areas, labelled Disks, Volumes and
 * RAID, with a Reload button beneath them. init lays the labels and areas out in a GridBagLayout,
 * each label taking one cell and its area the rest of the row. Pressing Reload calls loadValues,
 * which runs status commands through the inherited execute and puts their output into the areas.
 * shiftleft trims the common indentation from the verbose volume listing, and toTop scrolls each
 * area back to its start after filling.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class FilerDiskStatusUIApplet extends FilerTaskUIApplet {
    TextArea sysconfigr;
    TextArea sysconfigv;
    TextArea sysconfigd;
    Button   reloadButton;

    boolean loaded = false;


    /**
     * Adds an empty 4-point label across a whole row, giving a small vertical gap between
     * sections.
     */
    private void spacer(GridBagLayout layout) {
	Component lbl = new Label("");
	lbl.setFont(new Font("Courier", Font.PLAIN, 4));
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = c.WEST;
	c.gridwidth = c.REMAINDER;
	layout.setConstraints(lbl, c);
	add(lbl);
    }


    public void init() {
	super.init();
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(layout);

	c.weightx = 1.0;
	c.insets = new Insets(0, 5, 0, 5);

	Font boldFont = dialogManager.getBoldFixedFont();
	Font plainFont = dialogManager.getPlainFixedFont();

	Component lbl = new Label("Disks");
	lbl.setFont(boldFont);
	c.anchor = c.WEST;
	c.weightx = 0.0;
	c.fill = c.NONE;
	c.gridwidth = 1;
	layout.setConstraints(lbl, c);
	add(lbl);

	sysconfigd = new CmdText(7, 42, plainFont);
	c.weightx = 1.0;
	c.fill = c.HORIZONTAL;
	c.gridwidth = c.REMAINDER;
	layout.setConstraints(sysconfigd, c);
	add(sysconfigd);

	spacer(layout);

	lbl = new Label("Volumes");
	lbl.setFont(boldFont);
	c.anchor = c.WEST;
	c.weightx = 0.0;
	c.fill = c.NONE;
	c.gridwidth = 1;
	layout.setConstraints(lbl, c);
	add(lbl);

	sysconfigv = new CmdText(7, 42, plainFont);
	c.weightx = 1.0;
	c.fill = c.HORIZONTAL;
	c.gridwidth = c.REMAINDER;
	layout.setConstraints(sysconfigv, c);
	add(sysconfigv);

	spacer(layout);

	lbl = new Label("RAID");
	lbl.setFont(boldFont);
	c.anchor = c.WEST;
	c.weightx = 0.0;
	c.fill = c.NONE;
	c.gridwidth = 1;
	layout.setConstraints(lbl, c);
	add(lbl);

	sysconfigr = new CmdText(7, 42, plainFont);
	c.fill = c.HORIZONTAL;
	c.weightx = 1;
	c.gridwidth = c.REMAINDER;
	layout.setConstraints(sysconfigr, c);
	add(sysconfigr);

	Container panel = new Panel();
	reloadButton = new Button("Reload");
	panel.add(reloadButton);
	c.anchor = c.CENTER;
	c.gridwidth = c.REMAINDER;
	layout.setConstraints(panel, c);
	add(panel);
    }


    /**
     * Returns true for every event, so no event is passed on, whether or not it came from the
     * Reload button.
     */
    public boolean action(Event evt, Object what) {
        if (evt.target == reloadButton) reload();
	return true;
    }


    public void reload() {
	try {
	    // Forcing bypasses the loaded check, and any exception is dropped so the panel keeps
	    // whatever was displayed.
	    loadValues(true);
	} catch (Exception e) {
	}
    }


    String shiftleft(String s) {
	StringTokenizer st = new StringTokenizer(s, "\n");
	// Starts at -1 so the first line always sets it. For lines "  a" and "    b" it ends at 2,
	// giving "a\n  b\n". StringTokenizer skips empty lines, so blank lines are dropped from the
	// result. Empty input leaves it at -1, but then the second loop never runs substring.
	int leastpad = -1;

	// find how many spaces to delete
	while (st.hasMoreTokens()) {
	    int i = 0;
	    String line = st.nextToken();
	    int llen = line.length();
	    while (i < llen && line.charAt(i) == ' ') i++;
	    if (leastpad >= 0 && leastpad <= i) continue;
	    leastpad = i;
	}

	// shift each line
	String news = "";
	st = new StringTokenizer(s, "\n");
	while (st.hasMoreTokens()) {
	    String line = st.nextToken();
	    news += line.substring(leastpad) + "\n";
	}

	return news;
    }

    void loadValues(boolean force) throws Exception {
	// skip reloading unless forced or not yet loaded
	if (!force && loaded) return;

	// All three areas are cleared first, so if a command throws, that area and the ones after it
	// stay empty.
	sysconfigr.setText("");
	sysconfigv.setText("");
	sysconfigd.setText("");

	try {
	    String results = execute("vol status -r");
	    if (results != null)
		sysconfigr.setText(results.trim());
	    results = execute("vol status -v");
	    if (results != null) {
		results = shiftleft(results);
		sysconfigv.setText(results);
	    }
	    // The gap is appended even when the verbose volume output was null, so df output always
	    // starts after two newlines.
	    sysconfigv.appendText("\n\n");
	    results = execute("df");
	    if (results != null)
		sysconfigv.appendText(results.trim());
	    results = execute("vol status -d");
	    if (results != null)
		sysconfigd.setText(results.trim());
	} catch (Exception e2) {
	    // nothing
	}
        toTop(sysconfigr);
        toTop(sysconfigv);
        toTop(sysconfigd);
	sysconfigr.enable(true);
	sysconfigv.enable(true);
	sysconfigd.enable(true);
    }

    /**
     * Rewriting the first character in place moves the caret to the start, scrolling the area to
     * the top. Empty text is left as it is.
     */
    private void toTop(TextArea text)
    {
        if (text.getText().length() > 0)
            text.replaceText(text.getText().substring(0,1), 0, 1);
    }

}

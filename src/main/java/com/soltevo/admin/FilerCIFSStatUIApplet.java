/*
 * Shows CIFS operation counters: the totals since services started and the change since the
 * previous refresh. loadValues runs "cifs stat" and parses each "key value" line into the shared
 * CIFSStatLine. updateGUI then prints each stat's current and difference values as right-aligned
 * columns, and rolls the counters over with update(true). The first load calls update(false)
 * before display, absorbing that reading into the previous values. Headers come from the stat
 * labels in the same vector order as the values, which keeps each value under its label.
 */
package com.soltevo.admin;

import com.soltevo.gui.GuiUtil;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

public class FilerCIFSStatUIApplet extends FilerTaskUIApplet {

    Label  _totalOpsTitle;
    Label  _totalOpsHeader;
    Label  _totalOpsData;

    Label  _diffOpsTitle;
    Label  _diffOpsHeader;
    Label  _diffOpsData;

    Button _refreshButton;

    CIFSStatLine _cifsLine = new CIFSStatLine();

    static final String NOTAVAILABLE_MESSAGE = "not available";
    /**
     * Labels and values are padded to at least 10 characters; longer strings are not cut, so one
     * wide entry shifts the later columns right.
     */
    static final int COLUMN_WIDTH = 10;
    boolean _firstQuery = true;

    /**
     * Prepends spaces until the length reaches COLUMN_WIDTH; for example, "123" becomes seven
     * spaces then "123", and strings of 10 or more characters come back unchanged.
     */
    String leftFill(String s) {
	while (s.length() < COLUMN_WIDTH)
	    s = " " + s;
	return s;
    }

    /* Set the headers for the table from the known stats.
       Each label is padded with spaces on the left, which
       keeps the columns aligned on the right edge.
       */

    void setHeaders() {
	_totalOpsTitle.setText("Total operations since CIFS services started:");
	_diffOpsTitle.setText("CIFS operations since last refresh:");

	// One string serves both headers because both data rows list the same stats in the same order.
	String totalLine = "";
	for (int i = 0; i < _cifsLine._statVector.size(); i++) {
	    CIFSStat stat = (CIFSStat)_cifsLine._statVector.elementAt(i);
	    String label = leftFill(stat.getLabel());
	    totalLine += label;
	}
	_totalOpsHeader.setText(totalLine);
	_diffOpsHeader.setText(totalLine);
    }

    /* Set up the GUI. */

    public void init() {
	super.init();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagConstraints gbConstraints = new GridBagConstraints();
	Panel panel = new Panel();
	panel.setLayout(gridBagLayout);

	_totalOpsTitle = new Label();
	_totalOpsHeader = new Label();
	_totalOpsData = new Label();

	_diffOpsTitle = new Label();
	_diffOpsHeader = new Label();
	_diffOpsData = new Label();

	Font plainFont = dialogManager.getPlainFixedFont();
	Font boldFont = dialogManager.getBoldFont();
	_totalOpsTitle.setFont(boldFont);
	_totalOpsHeader.setFont(plainFont);
	_totalOpsData.setFont(plainFont);
	_diffOpsTitle.setFont(boldFont);
	_diffOpsHeader.setFont(plainFont);
	_diffOpsData.setFont(plainFont);
	// Headers are built before any query, from the stats _cifsLine holds at this point.
	setHeaders();

	gbConstraints.anchor = GridBagConstraints.NORTHWEST;
	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
	gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
	// One constraints object is shared; GridBagLayout.setConstraints stores a copy, so the later
	// changes made for the button do not affect the labels.
	gbConstraints.weightx = 1.0;

	gridBagLayout.setConstraints(_totalOpsTitle, gbConstraints);
	gridBagLayout.setConstraints(_totalOpsHeader, gbConstraints);
	gridBagLayout.setConstraints(_totalOpsData, gbConstraints);

	gridBagLayout.setConstraints(_diffOpsTitle, gbConstraints);
	gridBagLayout.setConstraints(_diffOpsHeader, gbConstraints);
	gridBagLayout.setConstraints(_diffOpsData, gbConstraints);

	GuiUtil.addVerticalSpacer(panel, gridBagLayout);

	panel.add(_totalOpsTitle);
	panel.add(_totalOpsHeader);
	panel.add(_totalOpsData);

	GuiUtil.addVerticalSpacer(panel, gridBagLayout);

	panel.add(_diffOpsTitle);
	panel.add(_diffOpsHeader);
	panel.add(_diffOpsData);

	GuiUtil.addVerticalSpacer(panel, gridBagLayout);

	_refreshButton = new Button(" Refresh ");
	gbConstraints.anchor = GridBagConstraints.CENTER;
	gbConstraints.fill = GridBagConstraints.NONE;

	gridBagLayout.setConstraints(_refreshButton, gbConstraints);
	panel.add(_refreshButton);
	 
	add(panel);
    }

    /* Called when the Refresh button is pressed.  Causes a new load and
       display of all the CIFS statistics.
       */

    public void refresh() {
	loadValues(true /*force*/);
    }

    public void loadValues(boolean initializationFlag) {
	String filerOutput = "";
	try {
	    // On failure both data rows show "not available", and _cifsLine and the headers are left
	    // unchanged.
	    filerOutput = filerManager.execute("cifs stat");
	} catch (Exception e) {
	    _totalOpsData.setText(NOTAVAILABLE_MESSAGE);
	    _diffOpsData.setText(NOTAVAILABLE_MESSAGE);
	    return;
	}
	// A line "key 42" adds key with value 42; a one-token line leaves valueString null, so
	// parseLong throws and the line is skipped, as is any line whose add call throws.
	StringTokenizer st = new StringTokenizer(filerOutput, "\n");
	while (st.hasMoreElements()) {

	    /* Each line is expected as "<key> <value>". */

	    String entry = (String)st.nextElement();
	    StringTokenizer st2 = new StringTokenizer(entry, " ");
	    String key = null;
	    String valueString = null;
	    if (st2.hasMoreElements())
		key = (String)st2.nextElement();
	    if (st2.hasMoreElements())
		valueString = (String)st2.nextElement();
	    try {
		long value = Long.parseLong(valueString);
		_cifsLine.add(key, value);
	    }
	    catch (Exception e) {
		/* Lines without a numeric value are skipped. */
	    }
	}

	/* Absorb the first one to the "prev" fields. */

	if (_firstQuery) {
	    // Runs only on the first query, so later refreshes keep the previous values set by the
	    // last display.
	    _cifsLine.update(false /*accumulate*/);
	    _firstQuery = false;
	}
	updateGUI();
    }

    void updateGUI() {
	String s = "";
	for (int i = 0; i < _cifsLine._statVector.size(); i++) {
	    CIFSStat stat = (CIFSStat)_cifsLine._statVector.elementAt(i);
	    // The totals row uses getCurrent and the difference row uses getDifference, each padded to
	    // the column width so it lines up under its header label.
	    long val = stat.getCurrent();
	    String sval = leftFill(Long.toString(val));
	    s += sval;
	}
	_totalOpsData.setText(s);

	s = "";
	for (int i = 0; i < _cifsLine._statVector.size(); i++) {
	    CIFSStat stat = (CIFSStat)_cifsLine._statVector.elementAt(i);
	    long val = stat.getDifference();
	    String sval = leftFill(Long.toString(val));
	    s += sval;
	}
	_diffOpsData.setText(s);

	/* Roll the counters over to next time (once it has
	   been displayed to the user). */
	_cifsLine.update(true);
    }

    public boolean action(Event e, Object o) {
	// Returns true for every event, whether or not it came from the refresh button.
	if (e.target == _refreshButton)
	    refresh();
	return true;
    }
}

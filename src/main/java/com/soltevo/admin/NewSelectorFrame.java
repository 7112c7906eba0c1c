/*
 * Builds a new /etc/syslog.conf selector for an existing action line from two groups of
 * checkboxes, one for priorities and one for facilities. The user ticks boxes, and the four group
 * buttons handled in action tick or clear a whole group at once. checkInput enforces the selection
 * rules. HandleOK turns each group into a text field, either "*" or a comma list. It passes both
 * with lo.parent to SyslogFileModule.Construct and hands the result to the inherited
 * HandleOK(String).
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.SyslogFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;

class NewSelectorFrame extends ListConfirmFrame {

    /**
     * Parallel to SyslogFileModule.prioritynames: box i carries name i as its label, which listSet
     * later reads back.
     */
    Checkbox[] priority;
    /**
     * Parallel to SyslogFileModule.facilitynames in the same way.
     */
    Checkbox[] facility;
    Button clearp, clearf, starp, starf;

    public NewSelectorFrame(FilerListUIApplet applet, LineObject lo, int index) {
	this(applet, lo, index, "/dialoghelp/syslog_new_selector.htm");
    }
    public NewSelectorFrame(FilerListUIApplet applet, LineObject lo, int index,
							String helpFile) {

	super(applet, lo, index, helpFile);
        String action = SyslogFileModule.getAction(lo);
	setTitle("Create a New /etc/syslog.conf Selector for " + action);
	addLabel("Action: ", ConfirmFrame.cRight).setFont(labelFont);
	addLabel(action, ConfirmFrame.cRemainder);

	addLabel("Priorities: ", ConfirmFrame.cRight).setFont(labelFont);
	clearp = addButton("Clear All", ConfirmFrame.cLeft);
	starp = addButton("Set All", ConfirmFrame.cRemainder);

	priority = new Checkbox[SyslogFileModule.prioritynames.length];
	for (int i = 0; i < SyslogFileModule.prioritynames.length; i++) {
	    // Checkboxes are laid out four per row: every fourth box, and the last one, ends its row
	    // so the next label starts fresh. With eight names, rows hold 4 and 4.
	    if (i%4 == 3 || i == priority.length-1)
		priority[i] = addCheckbox(SyslogFileModule.prioritynames[i],
					  ConfirmFrame.cRemainder);
	    else
		priority[i] = addCheckbox(SyslogFileModule.prioritynames[i],
					  ConfirmFrame.cLeft);
	}

	addLabel("Facilities: ", ConfirmFrame.cRight).setFont(labelFont);
	clearf = addButton("Clear All", ConfirmFrame.cLeft);
	starf = addButton("Set All", ConfirmFrame.cRemainder);

	facility = new Checkbox[SyslogFileModule.facilitynames.length];
	for (int i = 0; i < SyslogFileModule.facilitynames.length; i++) {
	    if (i%4 == 3 || i == facility.length-1)
		facility[i] = addCheckbox(SyslogFileModule.facilitynames[i],
					  ConfirmFrame.cRemainder);
	    else
		facility[i] = addCheckbox(SyslogFileModule.facilitynames[i],
					  ConfirmFrame.cLeft);
	}

    }

    /**
     * Returns true for the four group buttons and passes every other event to the superclass
     * unchanged.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target == clearp) {
	    for (int i = 0; i < priority.length; i++) {
		priority[i].setState(false);
	    }
	    return true;
	}
	if (evt.target == starp) {
	    for (int i = 0; i < priority.length; i++) {
		priority[i].setState(true);
	    }
	    return true;
	}
	if (evt.target == clearf) {
	    for (int i = 0; i < facility.length; i++) {
		facility[i].setState(false);
	    }
	    return true;
	}
	if (evt.target == starf) {
	    for (int i = 0; i < facility.length; i++) {
		facility[i].setState(true);
	    }
	    return true;
	}
	return super.action(evt, arg);
    }

    public String checkInput() {
	// Every failing rule adds its message, with nl holding a newline once a message exists, so the
	// result is empty only when both rules pass.
	String s = "";
	String nl = "";
	// Exactly one ticked priority or all of them is accepted. With eight priorities, 0 or 2
	// through 7 ticked boxes are rejected.
	if (countSet(priority) != 1 && countSet(priority) != priority.length) {
	    s += nl +
		"Must specify either all priorities, or a single priority";
	    nl = "\n";
	}
	// Any non-empty subset of facilities is accepted.
	if (countSet(facility) == 0) {
	    s += nl + "Must specify at least one facility";
	    nl = "\n";
	}
	return s;
    }

    /**
     * Counts ticked boxes in the array; an empty array gives 0.
     */
    private static int countSet(Checkbox[] cbox) {
	int i, n = 0;
	for (i = 0; i < cbox.length; i++) {
	    if (cbox[i].getState() == true)
		n++;
	}
	return n;
    }

    /**
     * Joins the labels of ticked boxes in array order with commas and no spaces. For example,
     * ticked "a" and "c" give "a,c", and nothing ticked gives "".
     */
    private static String listSet(Checkbox[] cbox) {
	StringBuffer sb = new StringBuffer("");
	String comma = "";
	for (int i = 0; i < cbox.length; i++) {
	    if (cbox[i].getState() == true) {
		sb.append(comma + cbox[i].getLabel());
		comma = ",";
	    }
	}
	return sb.toString();
    }

    public void HandleOK() throws Exception {
	try {
	    String priorities;
	    // A full group collapses to "*" instead of listing every name. Otherwise the ticked labels
	    // are listed.
	    if (countSet(priority) == priority.length)
		priorities = "*";
	    else
		priorities = listSet(priority);
	    String facilities;
	    if (countSet(facility) == facility.length)
		facilities = "*";
	    else
		facilities = listSet(facility);
	    i++;
	    // Any exception while building or submitting the selector is caught below and shown.
	    HandleOK(SyslogFileModule.Construct(priorities, facilities, lo.parent));
	} catch (Exception e) {
	    ((FilerListUIApplet) applet).dialogManager.poseAlert(e.getMessage());
	}
    }
    /**
     * Clears both groups, which leaves input that fails both checkInput rules until boxes are
     * ticked again.
     */
    public void HandleRevert() {
	int i;
	for (i = 0; i < priority.length; i++)
	    priority[i].setState(false);
	for (i = 0; i < facility.length; i++)
	    facility[i].setState(false);
    }
}

package com.soltevo.admin;

import com.soltevo.console.RegistryException;
import com.soltevo.gui.ActionTextField;
import com.soltevo.util.Debug;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.StringTokenizer;

/**
 * Shutdown page: the wait time and dump-core flag are turned into a halt or reboot command for the
 * filer. Each request passes through one or two confirmations first.
 */
public class FilerShutdownUIApplet extends FilerTaskUIApplet {

    private static final boolean debug = true;

    // Display fields
    TextField delay;
    Checkbox dumpcore;
    Button haltButton;
    Button rebootButton;
    Button haltNoTakeoverButton;

    public void init() {

	super.init();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gbl);

	c.fill = GridBagConstraints.HORIZONTAL;

	// Fill in the grid
	Label l = new Label("Wait: ", Label.RIGHT);
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = 1;
	gbl.setConstraints(l, c);
	add(l);

	// The wait is given in minutes. It defaults to 5 once the trailing label has been laid out.
	delay = new ActionTextField(5);
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = 1;
	gbl.setConstraints(delay, c);
	add(delay);

	l = new Label("minutes for clients");
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, c);
	add(l);
	delay.setText("5");

	l = new Label("Dump Core: ", Label.RIGHT);
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = 1;
	gbl.setConstraints(l, c);
	add(l);

	dumpcore = new Checkbox();
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(dumpcore, c);
	add(dumpcore);

	spacer(gbl);

	Panel buttons = new Panel();
	haltButton = new Button("Halt");
	buttons.add(haltButton);
	rebootButton = new Button("Reboot");
	buttons.add(rebootButton);

	// Figure out if user has configured cluster failover
	boolean isConfigured = false;
	// If the registry lookup fails or gives anything other than "true", cluster failover is
	// treated as unconfigured. The no-takeover button is then never created.
	try {
	    String isConfigured_str =
		filerManager.getRegistryValue("status.cf.configuration");
	    if ((isConfigured_str != null) &&
		isConfigured_str.equalsIgnoreCase("true"))
		isConfigured = true;
	} catch (RegistryException e) {}

	if (isConfigured) {
	    haltNoTakeoverButton = new Button("Halt but Don't Get Taken Over");
	    buttons.add(haltNoTakeoverButton);
	}

	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(buttons, c);
	add(buttons);

    }

    private void spacer(GridBagLayout gbl) {
	Label l = new Label("");
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, c);
	add(l);
    }

    public boolean action(Event evt, Object obj) {

	// Process button events
	if (evt.target == haltButton) {
	    dialogManager.poseConfirm("Do you really want to halt " +
			filerManager.getFilerName() + " ?",
			new DoShutdownCommandCallback(this, "halt"));
	} else if (evt.target == rebootButton) {
	    dialogManager.poseConfirm("Do you really want to reboot " +
			filerManager.getFilerName() + " ?",
			new DoShutdownCommandCallback(this, "reboot"));
	} else if ((haltNoTakeoverButton != null) &&
		    (evt.target == haltNoTakeoverButton)) {
	    // The command sent is "halt -f", but "halt" is passed as the verb used in later messages.
	    dialogManager.poseConfirm(
		    "Do you really want to halt " +
		    filerManager.getFilerName() + " (without being taken over) ?",
		    new DoShutdownCommandCallback(this, "halt -f", "halt"));
	}

	return true;
    }

    //
    // Called after the user confirms they really want to
    // halt the machine.  We also
    // pose another confirmation if it looks like the user is trying
    // to halt the filer immediately after a reboot
    //
    public void doit(String command, String text) {

	// A negative wait is clamped to zero, so "-3" becomes 0. Non-numeric text aborts with an alert
	// and sends nothing.
	int wait = 0;
	try {
	    wait = Integer.valueOf(delay.getText()).intValue();
	    if (wait < 0)
		wait = 0;
	} catch (NumberFormatException e) {
	    dialogManager.poseAlert("Invalid choice for Wait time");
	    return;
	}

	// For example, "reboot" with dump core checked and a wait of 5 becomes "reboot -d -t 5".
	String cmd = command + (dumpcore.getState() ? " -d" : "") + " -t " + wait;

	// Now we get the hostname
	String name = filerManager.getFilerName();

	// Check if this filer has been taken over.  If this raises
	// an exception, just assume it's not taken over.
	String results;
	// If "cf status" fails, the result is an empty string, so the takeover check passes and
	// shutdown proceeds.
	try {
	    results = execute("cf status");
	} catch (Exception dummyException) {
	    results = "";
	}

	if (results.indexOf("has been taken over by") > 0) {
	    dialogManager.poseAlert("halt: cannot be invoked by partner during takeover");
	    return;
	}

	// Heuristic for figuring out if it looks like we just booted up.
	// If we're now within 5 minutes of booting, it's probably wise
	// to confirm that they really know what they're doing.
	int mins = minutesUp();
	if (Debug.isOn)
	    System.out.println("mins=" + mins);
	// Any uptime under 5 minutes adds a second confirmation. Otherwise the command is sent at
	// once.
	if (mins < 5) {
	    dialogManager.poseConfirm("It looks like the filer just came back up.\n" +
		"Do you really want to " + text + " " + name +" ?",
		new DoFinalShutdownCallback(this, cmd, text));
	} else {
	    finalShutdown(cmd, text);
	}

    }

    //
    // Find out how long the filer has been up.
    // We get the value by parsing the output
    // of the "uptime" command.
    //
    private int minutesUp() {
	// Reads the third and fourth whitespace tokens of the uptime output. For "10:00am up 3 mins,
	// ..." it returns 3, and any "secs," reading returns 1. Hours, days, unparsable output or a
	// failed call all return 60, which is never under 5 and so skips the extra confirmation.
	String results;
	try {
	    results = execute("uptime");
	} catch (Exception dummyException) {
	    dialogManager.poseAlert("halt: unable to determine filer's uptime before halting!?");
	    return 60;
	}

	StringTokenizer st = new StringTokenizer(results);
	if (st.hasMoreTokens())
	    st.nextToken();
	if (st.hasMoreTokens())
	    st.nextToken();

	String count = null;
	if (st.hasMoreTokens())
	    count = st.nextToken();

	String type = null;
	if (st.hasMoreTokens())
	    type = st.nextToken();

	int elapsedMinutes = 0;

	if ((type != null) && type.equals("secs,")) {
	    elapsedMinutes = 1;
	} else if ((count != null) && (type != null) && (type.equals("mins,"))) {
	    try {
		elapsedMinutes = Integer.parseInt(count);
	    } catch (Exception dummy3) {
		return 60;
	    }
	} else
	    return 60;

	return elapsedMinutes;

    }

    //
    // Actually send the shutdown command to the filer.
    //
    public void finalShutdown(String command, String text) {
	// A command that cannot be sent is reported, and the filer is not said to be going down. The
	// verb gets "ed" appended: "halt" becomes "halted", "reboot" becomes "rebooted".
	try {
	    filerManager.executeNoRead(command);
	} catch (Exception e2) {
	    dialogManager.poseAlert("Error communicating with filer.");
	    return;
	}
	    dialogManager.poseAlert(filerManager.getFilerName() + " is now being " + text + "ed.");
	}

    public void loadValues(boolean force) throws Exception {
    }
}

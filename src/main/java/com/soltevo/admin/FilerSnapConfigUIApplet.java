/*
 * Edits the snapshot reserve, the weekly, nightly and hourly keep counts, and the hourly schedule
 * of one filer volume. updateVolumeInfo reads the chosen volume's values through a
 * SnapshotCmdModule into the fields and records that volume in volumeName. Reset and Apply both
 * act on volumeName. Apply writes the fields back through saveConfig and, only if that returns
 * true, reads the volume again so the screen shows what was stored. loadValues(true) does the same
 * read for whatever volume name addVolsToChoices returns.
 */
package com.soltevo.admin;

import com.soltevo.cmd.SnapshotCmdModule;
import com.soltevo.gui.ActionTextField;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class FilerSnapConfigUIApplet extends FilerTaskUIApplet  {

    // Fields
    Button reloadConfigButton;
    Button saveConfigButton;

    Choice volumeChoice;
    
    ActionTextField reserveField;
    ActionTextField weeklyField;
    ActionTextField nightlyField;
    ActionTextField hourlyField;
    /**
     * Holds the hourly schedule text. It is filled from the fourth entry of getSched and read back
     * by saveConfig.
     */
    HourSetting hourSetting;

    /**
     * The volume currently shown. updateVolumeInfo sets it before reading, so it names the new
     * volume even if the read fails, and every later save goes to it.
     */
    String volumeName;
    Font bold;

    public void init() {

    	super.init();

	// The bold font is fetched first because newVolPanel, called next, uses it for the Volume
	// label.
	bold = dialogManager.getBoldFixedFont();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gbl);

	Panel p = newVolPanel();
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.insets = new Insets(0, 0, 5, 0);
	c.anchor = GridBagConstraints.CENTER;
	gbl.setConstraints(p, c);
	add(p);

	//
	// insert a small blank spacer here
	Component l = new Label("");
	l.setFont(new Font("Courier", Font.BOLD, 4));
	// c.gridwidth stays 1 for this spacer and for settings, and the next spacer uses REMAINDER to
	// end the row. That places settings between two blank 4-point labels on one row.
	c.gridwidth = 1;
	c.insets = new Insets(0, 0, 0, 0);
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	gbl.setConstraints(l, c);
	add(l);

	//
	// The panel with the actual info in it
	//
	SettingsPanel settings = new SettingsPanel(this);
	c.anchor = GridBagConstraints.CENTER;
	c.fill = GridBagConstraints.NONE;
	gbl.setConstraints(settings, c);
	add(settings);

	// Yet another blank spacer
	l = new Label("");
	l.setFont(new Font("Courier", Font.BOLD, 4));
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, c);
	add(l);

	//
	// Set the header
	//
	l = new Label("Snapshot Configuration", Label.CENTER);
	l.setFont(bold);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// The header goes into settings, not into this applet, so it sits above its labeled fields.
	settings.gridBag.setConstraints(l, c);
	settings.add(l);

	//
	// Set the Reserve field
	//
	reserveField = new ActionTextField(4);
	settings.addLabeledField("Snapshot Reserve: ", reserveField, "%", SettingsPanel.HORIZONTAL, "snap_help.html#reserve");

	weeklyField = new ActionTextField(4);
	settings.addLabeledField("Number of Weekly Snapshots to Keep: ", weeklyField, "", SettingsPanel.HORIZONTAL, "snap_help.html#weekly");

	nightlyField = new ActionTextField(4);
	settings.addLabeledField("Number of Nightly Snapshots to Keep: ", nightlyField, "", SettingsPanel.HORIZONTAL, "snap_help.html#nightly");

	hourlyField = new ActionTextField(4);
	settings.addLabeledField("Number of Hourly Snapshots to Keep: ", hourlyField, "", SettingsPanel.HORIZONTAL, "snap_help.html#hourly");

	SettingsPanel scheduleSettings = new SettingsPanel(this);
	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// The 8-point top inset sets the schedule panel apart from the counts above it. The insets are
	// set back to 0 before the buttons are added so that row does not inherit the gap.
	c.insets = new Insets(8, 0, 0, 0);
	gbl.setConstraints(scheduleSettings, c);
	add(scheduleSettings);

	hourSetting = new HourSetting(null, dialogManager, "snapshot.schedule", false, .85);
	scheduleSettings.addLabeledField("Schedule for Hourly Snapshots", Label.CENTER, hourSetting, "", SettingsPanel.VERTICAL, "snap_help.html#schedule");

	//
	// Create and add the buttons
	//
	Panel buttons = new Panel();

	//
	// The Reset button
	//
	reloadConfigButton = new Button("Reset");
	buttons.add(reloadConfigButton);

	//
	// The Apply button
	//
	saveConfigButton = new Button("Apply");
	buttons.add(saveConfigButton);

	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(0, 0, 0, 0);
	gbl.setConstraints(buttons, c);
	add(buttons);
    }

    private Panel newVolPanel() {

	Panel p = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	p.setLayout(gbl);

	Component l = new Label("Volume:", Label.RIGHT);
	l.setFont(bold);
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	gbl.setConstraints(l, c);
	p.add(l);

	volumeChoice = new Choice();

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	gbl.setConstraints(volumeChoice, c);
	FilerVolumeConfigUIApplet.addVolsToChoices(volumeChoice, dialogManager, filerManager);
	p.add(volumeChoice);

	return p;
    }

    public boolean action(Event evt, Object obj) {

	if (evt.target == reloadConfigButton) {

	    // Reset reads volumeName again from the filer, which discards any edits not yet applied.
	    updateVolumeInfo(volumeName);

	} else if (evt.target == saveConfigButton) {

	    // The volume is reloaded only when saving succeeded, so rejected input stays on screen.
	    if (saveConfig()) {
		updateVolumeInfo(volumeName);
	    }

	} else if (evt.target == volumeChoice) {
	    // Reload for the selected volume
	    String volume = volumeChoice.getSelectedItem();

	    if (volume == null) {
		dialogManager.poseAlert("No volume selected!?");
	    } else {
		// Update the volume specific data
		updateVolumeInfo(volume);
	    }
	}
 	return true;
    }

    /**
     * Returns true only when the reserve parses and setSchedule completes. It returns false after
     * an alert when the reserve text is not an integer, or when the command module throws, in
     * which case the exception message is shown. The reserve is parsed exactly as typed, without
     * trimming, so text such as " 10" is rejected.
     */
    private boolean saveConfig() {
 	try {
	    SnapshotCmdModule snap = new SnapshotCmdModule(
						filerManager, volumeName);

	    int reserve = 0;

	    String reserveAsString = reserveField.getText();

	    try {
		reserve = Integer.parseInt(reserveAsString);
	    } catch (NumberFormatException e) {
		dialogManager.poseAlert("Unable to interpret Reserve Percentage: " + reserveAsString);
		return false;
	    }

	    snap.setReserve(reserve);

	    // Weekly and nightly are only trimmed. They reach setSchedule as text without being
	    // checked here.
	    String weeklyAsString = weeklyField.getText().trim();
	    String nightlyAsString = nightlyField.getText().trim();
	    String hourlyAsString = hourlyField.getText().trim();

	    String scheduleAsString = hourSetting.getText();

	    // If hourly is empty string, set it to zero
	    if (hourlyAsString.length() == 0)
		hourlyAsString = "0";

	    // If hourly is not zero but schedule is empty
	    if (!hourlyAsString.equals("0") && (scheduleAsString.length() == 0)) {
		// This alert only informs: the save still goes on. For example, hourly "3" with an empty
		// schedule is sent as entered.
		dialogManager.poseAlert(
			"Snapshots will occur hourly (no schedule was specified).\nTo cancel hourly snapshots, specify zero \"Hourly Snapshots to Keep\"");
	    }

	    // If hourly is zero but schedule is not
	    if (hourlyAsString.equals("0") && (scheduleAsString.length() != 0)) {
		// This alert also only informs. Hourly "0" is sent together with the non-empty schedule.
		dialogManager.poseAlert(
			"Hourly snapshots disabled.\nTo schedule hourly snapshots, specify non-zero \"Hourly Snapshots to Keep\"");
	    }

	    snap = new SnapshotCmdModule(filerManager, volumeName);  
	    snap.setSchedule(weeklyAsString, nightlyAsString, hourlyAsString,
                                scheduleAsString);

	    return true;
	} catch (Exception exception) {
	    dialogManager.poseAlert("Could not set snapshot schedule: " + exception.getMessage());
	    System.out.println("Exception in saveConfig: " + exception.getMessage());
	}
	return false;
    }

    public void reload() {
 	try {
            // Any exception from the forced load is dropped without an alert.
            loadValues(true);
        } catch (Exception ex) {}
    }

    void loadValues(boolean mustLoad) throws Exception {

    	// With mustLoad false nothing is read, so only forced loads contact the filer.
    	if (!mustLoad) {
    	    return;
    	}

    	// The volume loaded is the name addVolsToChoices returns. A null return leaves the fields
    	// and volumeName as they were.
    	String volume = FilerVolumeConfigUIApplet.addVolsToChoices(volumeChoice, dialogManager,
    	    filerManager);
       
	if (volume != null)
	{
            // Update the volume specific data
            updateVolumeInfo(volume); 
	}
    }

    private void updateVolumeInfo(String volume) {
	// Keep the volume for reference as to where to change data
	volumeName = volume;

        // Update the volume specific data
	try {
	    // Create a snapshot command module for this volume
	    SnapshotCmdModule snap = new SnapshotCmdModule(filerManager, volumeName);

	    // Load data into UI elements

	    // Snapshot space reserved
	    String[] reserve = snap.getReserve();
	    // Only the first element of the getReserve result is shown.
	    reserveField.setText(reserve[0]);

	    // Get the scheduled Snapshots
	    String[] sched = snap.getSched();
	    // The getSched entries are taken as weekly, nightly, hourly, schedule, the same order in
	    // which saveConfig passes them to setSchedule.
	    weeklyField.setText(sched[0]);
	    nightlyField.setText(sched[1]);
	    hourlyField.setText(sched[2]);
	    hourSetting.setText(sched[3]);

	} catch(Exception e) {
	    // A failed read is only logged. Any field not yet reached keeps its earlier text.
	    e.printStackTrace();
 	    System.out.println("Exception! e=" + e.getMessage());
 	}

	// The schedule editor is enabled after every load attempt, whether it succeeded or not.
	hourSetting.enable(true);

    }
}

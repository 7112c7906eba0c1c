/*
 * Lists the snapshots of a chosen filer volume and lets the user create, rename and delete them.
 * updateVolumeInfo fetches one row per snapshot through SnapshotCmdModule.getList into snapshots
 * and adds column 6 of each row to snapshotList, so list index i refers to snapshots[i]. New,
 * Rename and Delete pose a prompt or confirmation whose callback object calls newSnapshotCallback,
 * renameSnapshotCallback or deleteSnapshotCallback. Each of these runs its command against
 * volumeName and then reloads, which rebuilds both the array and the list. updateButtons enables
 * Rename and Delete only while a row is selected.
 */
package com.soltevo.admin;

import com.soltevo.cmd.SnapshotCmdModule;
import com.soltevo.gui.ActionList;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;

public class FilerSnapManagerUIApplet extends FilerTaskUIApplet {

    // Fields
    List snapshotList;
    Button reloadButton;
    Button newButton;
    Button renameButton;
    Button deleteButton;
    Choice volumeChoice;

    String volumeName;
    Font bold;
    /**
     * One String array per snapshot, as returned by getList. Column 5 is the name passed to rename
     * and delete, and column 6 is the text shown in the list.
     */
    String snapshots[][];

    public void init() {

	super.init();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gbl);

	// Blank labels with horizontal fill and weight 1.0 sit at both ends of the first row and take
	// up the spare width, which centres the Volume label and choice between them.
	Label pad = new Label("");
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.gridwidth = 1;
	gbl.setConstraints(pad, c);
	add(pad);

	Component lbl = new Label("Volume:");
	bold = dialogManager.getBoldFixedFont();
	lbl.setFont(bold);
	c.gridwidth = 1;
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	gbl.setConstraints(lbl, c);
	add(lbl);

	volumeChoice = new Choice();
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	gbl.setConstraints(volumeChoice, c);
	FilerVolumeConfigUIApplet.addVolsToChoices(volumeChoice, dialogManager, filerManager);
	add(volumeChoice);

	pad = new Label("");
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(pad, c);
	add(pad);

	// insert a small blank spacer here
	Component l = new Label("");
	l.setFont(new Font("Courier", Font.BOLD, 4));
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, c);
	add(l);

	Panel listInfo = makeListPanel();
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(listInfo, c);
	add(listInfo);

	l = new Label("");
	// add a final blank line below the list panel
	// to give it a bottom
	l.setFont(new Font("Courier", Font.BOLD, 12));
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	gbl.setConstraints(l, c);
	add(l);

    }

    Panel makeListPanel() {

	Panel p = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.NONE;
	p.setLayout(gbl);

	
	// The empty first cell of the header row lines the column header up over the list, which sits
	// in the second column beside the Current/Snapshots label.
	Component lbl = new Label("");
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = 1;
	gbl.setConstraints(lbl, c);
	p.add(lbl);

	// The header is spaced by hand. It lines up with the list rows because both the bold and the
	// plain font come from the dialog manager's fixed-width fonts.
	lbl = new Label("  %/Used       %/Total  Date          Name");
	lbl.setFont(bold);
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(lbl, c);
	p.add(lbl);

	Panel pp1 = new Panel();
	pp1.setLayout( new BorderLayout());
	lbl = new Label("Current");
	lbl.setFont(bold);
	pp1.add("North",lbl);
	lbl = new Label("Snapshots");
	lbl.setFont(bold);
	pp1.add("South",lbl);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = 1;
	gbl.setConstraints(pp1, c);
	p.add(pp1);


	// Add the list
	snapshotList = new ActionList(400, 10);
	snapshotList.setFont(dialogManager.getPlainFixedFont());
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(snapshotList, c);
	p.add(snapshotList);
	// The list starts disabled. loadValues(false) treats a disabled list as not yet loaded, and
	// updateVolumeInfo enables it.
	snapshotList.enable(false);

	// Add the buttons
	Panel buttons = new Panel();

	reloadButton = new Button("Reset");
	buttons.add(reloadButton);

	newButton = new Button("New");
	buttons.add(newButton);

	renameButton = new Button("Rename");
	buttons.add(renameButton);

	deleteButton = new Button("Delete");
	buttons.add(deleteButton);

	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(buttons, c);
	p.add(buttons);

	return p;
    }

    // Make sure enabled state of buttons is consistent
    // with what's currently selected
    public void updateButtons() {
	String name = snapshotList.getSelectedItem();
	// Rename and Delete index snapshots with the selected row, so they stay disabled while nothing
	// is selected.
	renameButton.enable((name != null));
	deleteButton.enable((name != null));
    }

    public boolean action(Event evt, Object obj) {

	// Selecting a row only refreshes the button states.
	if (evt.target == snapshotList) {
		updateButtons();
	} else if (evt.target == reloadButton) {
	    reload();
	} else if (evt.target == newButton) {
	    newSnapshot();
	} else if (evt.target == renameButton) {
	    renameSnapshot();
	} else if (evt.target == deleteButton) {
	    deleteSnapshot();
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

    public void reload() {
	try {
            loadValues(true);
        } catch (Exception ex) {}
    }

    public void newSnapshot() {
	SnapNewCallback callback = new SnapNewCallback(this);
        dialogManager.posePrompt
	    ("Enter a name for the new snapshot.", "untitled", callback);
    }
 
    public void newSnapshotCallback(String name) {
	// A null or empty name ends the call without contacting the filer and without reloading.
	if (name == null || name.equals(""))
	    return; // do nothing
	try {
	    SnapshotCmdModule snap = new SnapshotCmdModule(
						filerManager, volumeName);
	    snap.createNow(name);
	} catch(Exception ex) { dialogManager.poseAlert(ex.getMessage()); }
	// The reload runs even after a failure, so the list shows the filer's state after the attempt.
	reload();
    }

    public void renameSnapshot() {
	int index = snapshotList.getSelectedIndex();
	if (index >= 0) {
	    // The selected list index is valid for snapshots because both are filled together in
	    // updateVolumeInfo. The guard above skips the case where nothing is selected (index -1).
	    String oldName = snapshots[index][5];
	    SnapRenameCallback callback = new SnapRenameCallback(this, oldName);
	    dialogManager.posePrompt
		("Enter a new name for this snapshot", oldName, callback);
	}
    }

    public void renameSnapshotCallback(String oldName, String newName) {
	if (newName == null || newName.equals(""))
	    return; // do nothing
	try {
	    SnapshotCmdModule snap = new SnapshotCmdModule(
						filerManager, volumeName);
	    snap.rename(oldName, newName);
	} catch(Exception ex) { dialogManager.poseAlert(ex.getMessage()); }
	reload();
    }

    /**
     * The name is not checked here. It comes from the snapshots row picked in deleteSnapshot.
     */
    public void deleteSnapshotCallback(String name) {
	try {
	    SnapshotCmdModule snap = new SnapshotCmdModule(
						filerManager, volumeName);
	    snap.delete(name);
	}
	catch (Exception e) {
	    e.printStackTrace();
	    dialogManager.poseAlert(e.getMessage());
	}
	reload();		// get rid of deleted names
    }

    public void deleteSnapshot() {
	int index = snapshotList.getSelectedIndex();
	if (index >= 0) {
	    String name = snapshots[index][5];
	    dialogManager.poseConfirm("Do you really want to delete\n" +
		"the snapshot named " + name + "?",
		new SnapDeleteCallback(this, name));
	}
    }

    void loadValues(boolean mustLoad) throws Exception {

    	if (!mustLoad) {
    	    // With mustLoad false this returns only when the list is already enabled, that is,
    	    // once a volume has been loaded. The first load still goes ahead.
    	    if (snapshotList.isEnabled()) {
    		return;
    	    }
    	}

	// The current selection is saved before addVolsToChoices so it can be selected again
	// afterwards. The volume that call returns is used only when nothing was selected.
	String localVolume = volumeChoice.getSelectedItem();

	snapshotList.clear();

    	String volume = FilerVolumeConfigUIApplet.addVolsToChoices(volumeChoice, dialogManager,
    	    filerManager);
      
	if (localVolume != null)
	{
	    volumeChoice.select(localVolume);
	    volume = localVolume;
	}
       
	if (volume != null)
	{
	    // update the volume specific info
	    updateVolumeInfo(volume);
	}

	updateButtons();

    }

    // Update the volume specific data
    private void updateVolumeInfo(String volume) {

    	// Keep the volume for reference as to where to change data
    	volumeName = volume;

	// The list is cleared before the fetch. If getList throws, the list stays empty, and with no
	// selection updateButtons disables Rename and Delete.
	snapshotList.clear();
	try {
	    // Create a snapshot command module for this volume
	    SnapshotCmdModule snap = new SnapshotCmdModule(filerManager, volumeName);

	    snapshots = snap.getList();
	    for (int i = 0; i < snapshots.length; i++)
		snapshotList.addItem(snapshots[i][6]);

	} catch(Exception e) {
	    e.printStackTrace();
 	    System.out.println("Exception! e=" + e.getMessage());
 	}

        snapshotList.enable(true);
	updateButtons();

    }
}

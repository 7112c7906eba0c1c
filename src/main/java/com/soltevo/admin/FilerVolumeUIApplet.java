/*
 * Presents a volume management form: a radio group picks one of nine vol actions, and each choice
 * enables only the input fields that action uses, leaving the rest greyed out. A second radio
 * group picks one volume option for the Options action. When OK is pressed, action reads the
 * selected action and its fields, builds a command starting with vol, passes it to execute, shows
 * any non-blank result through dialogManager, then resets the option group to None. Checkbox and
 * Choice events only change enabled fields and defaults and never run a command. loadValues has an
 * empty body.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

/** FilerVolumeUIApplet
<p>	Provides a GUI that manages volumes.

<p>	@notes
	This applet allows the user to create a volume, add disks to it,
	destroy, rename, bring online or offline a volume, and set
	volume options. Destruction is forced.
*/

public class FilerVolumeUIApplet
extends FilerTaskUIApplet {
    private static final boolean debug = false;
    private static final boolean disappear = true;
    private static final int boldStyle = Font.BOLD;
    /**
     * Last item of the disk size list; when it is selected, appendDisksAtSize adds no size suffix.
     */
    private static final String ANY="Any";
    TextArea report;
	TextField raidGroupSize;
	TextField newvolname;
	TextField ndisks;
	TextField fsid;
	TextField volname;
	TextField spareDisks;
	/**
	 * Disk size list; the leading digits of the chosen item become the @ suffix of the disk count.
	 */
	Choice	diskSize;
    Button okButton;
	
	// labels
    NetAppLabel voloptionsLabel;
    NetAppLabel sdisksLabel;
	NetAppLabel newvolumenameLabel;
	NetAppLabel raidgroupsizeLabel;
	NetAppLabel labelNdisks; //to enable/disable
	NetAppLabel labelDisksize; // to enable/disable
	
	// checkboxes
    Checkbox createAutoCheckbox,
			createManualCheckbox,
			addAutoCheckbox,
            addManualCheckbox,
			destroyCheckbox,
			renameCheckbox,
            onlineCheckbox,
			offlineCheckbox,
            optionsCheckbox,
			noneCheckbox,
			rootCheckbox,
			minraCheckbox,
			atimeCheckbox,
			snapCheckbox,
			snapdirCheckbox,
			nominraCheckbox,
			noatimeCheckbox,
			nosnapCheckbox,
			nosnapdirCheckbox;
	// panels
	Panel	raidGroupSizePanel,
			diskPanel,
			sdisksPanel, 
			renamePanel,
			optionsPanel;
	
    CheckboxGroup volstateGroup = new CheckboxGroup();
    /**
     * Holds the nine action checkboxes; its current box decides which command OK builds.
     */
    CheckboxGroup selectionGroup = new CheckboxGroup();
	/**
	 * One volume option at a time for the Options action; None means no option word is sent.
	 */
	CheckboxGroup optionsGroup = new CheckboxGroup();
	/**
	 * Reset to vol at the start of every action call.
	 */
	StringBuffer commandBuffer;
	
	boolean	loaded = false;
	
	/** The init method. */
	public void
	init()
	{
		super.init();
		// Create the GridBagLayout and GridBagConstraints
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints	constraint = new GridBagConstraints();
		setLayout(gridbag);
		constraint.fill = GridBagConstraints.BOTH;
		constraint.anchor = GridBagConstraints.WEST;
		// Width weight 1.0 applies to the title row only; it is set back to 0.0 before the rows
		// that follow.
		constraint.weightx = 1.0;
		
		// The label
        Label label = new Label("Volume Manager");
        label.setFont(new Font("Courier", Font.BOLD, 14));
        constraint.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(label, constraint);
        add(label);

		// Panel that holds the volume action checkboxes
		constraint.weightx = 0.0;
        Container selectionPanel = new Panel();

        selectionPanel.add(createAutoCheckbox = 
						new Checkbox("Create"));
		createAutoCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(createManualCheckbox = 
						new Checkbox("Create (specify disks)"));
        createManualCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(addAutoCheckbox = 
						new Checkbox("Add"));
		addAutoCheckbox.setCheckboxGroup(selectionGroup);
		
        selectionPanel.add(addManualCheckbox = 
						new Checkbox("Add (specify disks)"));
		addManualCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(destroyCheckbox = 
						new Checkbox("Destroy"));
		destroyCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(renameCheckbox = 
						new Checkbox("Rename"));
        renameCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(onlineCheckbox = 
						new Checkbox("Online"));
		onlineCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(offlineCheckbox = 
						new Checkbox("Offline"));
        offlineCheckbox.setCheckboxGroup(selectionGroup);
		
		selectionPanel.add(optionsCheckbox = 
						new Checkbox("Options"));
		optionsCheckbox.setCheckboxGroup(selectionGroup);
		// Create starts selected, matching the enable pattern set at the end of init.
		selectionGroup.setCurrent(createAutoCheckbox);
		
		constraint.anchor = GridBagConstraints.WEST;
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
		// The action row takes three grid rows and all vertical weight; the next rows set
		// gridheight and weighty back.
		constraint.gridheight=3;
        constraint.weighty = 1.0;
        gridbag.setConstraints(selectionPanel, constraint);
        add(selectionPanel);
        
		// Restored so the name and size rows keep their natural height.
		constraint.gridheight = 1;
        constraint.weighty = 0.0;
        // Ask for the volume name:
        Container	volnamePanel = new Panel();
        Label	volnameLabel = new Label("Volume name");
        volnameLabel.setFont(new Font("Courier", Font.BOLD, 12));
        volnamePanel.add(volnameLabel);
        volname = new TextField(20);
        volname.setText("");
        volnamePanel.add(volname);
        
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
        gridbag.setConstraints(volnamePanel, constraint);
        add(volnamePanel);
		
		// Ask for the volume raid group size:
        raidGroupSizePanel = new Panel();
        raidgroupsizeLabel = new NetAppLabel("Raid Group Size");
        raidgroupsizeLabel.setFont(new Font("Courier", Font.BOLD, 12));
        raidGroupSizePanel.add(raidgroupsizeLabel);
        raidGroupSize = new TextField(10);
        // Same default that choosing either Create action puts back.
        raidGroupSize.setText("14");
        raidGroupSizePanel.add(raidGroupSize);
        
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
        gridbag.setConstraints(raidGroupSizePanel, constraint);
        add(raidGroupSizePanel);

        // Ask the user for the number of disks to add
        diskPanel = new Panel();
        labelNdisks = new NetAppLabel("Number of Disks");
        labelNdisks.setFont(new Font("Courier", Font.BOLD, 12));
        diskPanel.add(labelNdisks);
        ndisks = new TextField(10);
        // Default count for Create; choosing Add sets it to 1, and choosing Create again does not
        // restore 2.
        ndisks.setText("2");
        diskPanel.add(ndisks);
        labelDisksize = new NetAppLabel("Disk Size");
        labelDisksize.setFont(new Font("Courier", Font.BOLD, 12));
        diskPanel.add(labelDisksize);
        // Prompt for the size of the disks
        diskSize= new Choice();
		diskSize.addItem("4GB");
		diskSize.addItem("9GB");
		diskSize.addItem("18GB");
		diskSize.addItem("36GB");
		diskSize.addItem(ANY);
		// Any starts selected, so the default create command gives a disk count with no size.
		diskSize.select(ANY);
        diskPanel.add(diskSize);
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
        gridbag.setConstraints(diskPanel, constraint);
        add(diskPanel);
        
        // Ask the user for the spare disks to use
        sdisksPanel = new Panel();
        sdisksLabel = new NetAppLabel("Spare Disks");
        sdisksLabel.setFont(new Font("Courier", Font.BOLD, 12));
        sdisksPanel.add(sdisksLabel);
        spareDisks = new TextField(40);
        spareDisks.setText("");
        sdisksPanel.add(spareDisks);
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
        gridbag.setConstraints(sdisksPanel, constraint);
        add(sdisksPanel);
    
        renamePanel = new Panel();
        newvolumenameLabel = new NetAppLabel("New Volume Name");
        newvolumenameLabel.setFont(new Font("Courier", Font.BOLD, 12));
        renamePanel.add(newvolumenameLabel);
        newvolname = new TextField(20);
        newvolname.setText("");
        renamePanel.add(newvolname);

        constraint.gridwidth = GridBagConstraints.REMAINDER;  
        gridbag.setConstraints(renamePanel, constraint);
        add(renamePanel);
    
		// The options heading sits in its own row above the option checkboxes, and
		// optionsPanelEnable greys it with them.
		voloptionsLabel  = new NetAppLabel("Volume Options");
        voloptionsLabel.setFont(new Font("Courier", Font.BOLD, 13));
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(voloptionsLabel, constraint);
        add(voloptionsLabel);
        optionsPanel = new Panel();
		// Check boxes for turning ON/OFF the Minra option
        optionsPanel.add(minraCheckbox = 
						new Checkbox("Minra (on)"));
        minraCheckbox.setCheckboxGroup(optionsGroup);
		
        optionsPanel.add(nominraCheckbox = 
						new Checkbox("Minra (off)"));
        nominraCheckbox.setCheckboxGroup(optionsGroup);
		
		// Check for Update_atime option   goes here
        optionsPanel.add(atimeCheckbox = 
						new Checkbox("Update_atime (on)"));
        atimeCheckbox.setCheckboxGroup(optionsGroup);

		// Check for No_atime_update option  goes here
        optionsPanel.add(noatimeCheckbox = 
						new Checkbox("Update_atime (off)"));
        noatimeCheckbox.setCheckboxGroup(optionsGroup);
		
		// Check for Snapping option  goes here
        optionsPanel.add(snapCheckbox = 
						new Checkbox("Snap (on)"));
        snapCheckbox.setCheckboxGroup(optionsGroup);
						
        optionsPanel.add(nosnapCheckbox = 
						new Checkbox("Snap (off)"));
        nosnapCheckbox.setCheckboxGroup(optionsGroup);

		// Check for Snapdir option  goes here
        optionsPanel.add(snapdirCheckbox = 
						new Checkbox("Snapdir (on)"));
        snapdirCheckbox.setCheckboxGroup(optionsGroup);
		
        optionsPanel.add(nosnapdirCheckbox = 
						new Checkbox("Snapdir (off)"));
        nosnapdirCheckbox.setCheckboxGroup(optionsGroup);
	
		// Making root vol option; goes here
        optionsPanel.add(rootCheckbox = 
						new Checkbox("Root"));
		rootCheckbox.setCheckboxGroup(optionsGroup);
		
		optionsPanel.add(noneCheckbox = 
						new Checkbox("None"));
		noneCheckbox.setCheckboxGroup(optionsGroup);
		// None starts selected; OK in Options mode with None and an empty raid size sends nothing.
		optionsGroup.setCurrent(noneCheckbox);

        constraint.anchor = GridBagConstraints.WEST;
        constraint.gridwidth = GridBagConstraints.REMAINDER;  
		constraint.gridheight=3;
        constraint.weighty = 1.0;
        gridbag.setConstraints(optionsPanel, constraint);
        add(optionsPanel);
		
		
        Container	okPanel = new Panel();
        okButton = new Button("OK");
        okPanel.add(okButton);
		
		constraint.anchor = GridBagConstraints.WEST;
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(okPanel, constraint);
        add(okPanel);
		
		//  intially GUI App will be in create mode 
            // Selected volume state panels has to be enabled
		raidGroupSizePanelEnable(true);
		diskPanelEnable(true);
		sdisksPanelEnable(false);
		renamePanelEnable(false);
		optionsPanelEnable(false);
		// disable the option panel labels.
		voloptionsLabel.disable();   
	
	}
	/**
	 * Each of these enable helpers toggles the label and input fields themselves, not their Panel,
	 * so disabled rows stay visible but greyed.
	 */
	private void renamePanelEnable(boolean enabled)
	{
		if (enabled) 
		{
			newvolumenameLabel.enable();
			newvolname.enable();
		}
		else 
		{
            newvolumenameLabel.disable();
			newvolname.disable();
		}
	}
	private void raidGroupSizePanelEnable(boolean enabled)
	{
		if (enabled) 
		{
            raidgroupsizeLabel.enable();
			raidGroupSize.enable();
		}
		else 
		{
            raidgroupsizeLabel.disable();
			raidGroupSize.disable();
		}
	}
	private void sdisksPanelEnable(boolean enabled)
	{
		if (enabled)
		{
			sdisksLabel.enable();
			spareDisks.enable();
		}
		else 
		{
			sdisksLabel.disable();
			spareDisks.disable();
		}
	}
	private void diskPanelEnable(boolean enabled)
	{
		if (enabled)
		{
			labelNdisks.enable();
			ndisks.enable();
			labelDisksize.enable();
			diskSize.enable();
		}
		else
		{
			labelNdisks.disable();
			ndisks.disable();
			labelDisksize.disable();
			diskSize.disable();
		}
	}
	/**
	 * Toggles the section heading and all ten option checkboxes together.
	 */
	private void optionsPanelEnable(boolean enabled)
	{
		if (enabled)
		{ 
			voloptionsLabel.enable();
			minraCheckbox.enable();
			nominraCheckbox.enable();
			atimeCheckbox.enable();
			noatimeCheckbox.enable();
			snapCheckbox.enable();
			nosnapCheckbox.enable();
			snapdirCheckbox.enable();
			nosnapdirCheckbox.enable();
			rootCheckbox.enable();
			noneCheckbox.enable();
		}
		else
		{ 	
			voloptionsLabel.disable();
			minraCheckbox.disable();
			nominraCheckbox.disable();
			atimeCheckbox.disable();
			noatimeCheckbox.disable();
			snapCheckbox.disable();
			nosnapCheckbox.disable();
			snapdirCheckbox.disable();
			nosnapdirCheckbox.disable();
			rootCheckbox.disable();
			noneCheckbox.disable();
		}
	}
	/**
	 * Appends the disk count text, then, unless Any is selected, @ plus the leading digits of the
	 * size. For example, count 2 with 18GB appends 2@18, and count 2 with Any appends 2. Digits
	 * are copied until the first non-digit, so a size item must start with its number.
	 */
	private void appendDisksAtSize(StringBuffer sb) {
		String text;
		char ch;

		sb.append(ndisks.getText());
		text=diskSize.getSelectedItem();
		if (!text.equals(ANY)) {
			sb.append("@");
			// append only the leading digits of the size, e.g. "18" of "18GB"
			for ( int i = 0; i<text.length(); i++) {
				ch=text.charAt(i);
				if (!Character.isDigit(ch)) {
					break;
				}
				sb.append(ch);
			}
		}
	}

	/** handle events */
	public boolean
	action (Event evt, Object obj)
	{
		String		line = new String();
		Checkbox	state;
		// Fresh buffer on each call, so text from an earlier OK never carries over.
		commandBuffer = new StringBuffer("vol ");

		// Changing the disk size needs no enable change and runs nothing.
		if (evt.target instanceof Choice) {
			// ignore if the Choice is the diskSize
			// we don't have to remove any components
			return true;
		}

		else if (evt.target instanceof Checkbox)
		{
			// check here for auto create, auto add,
			// destroy, rename, online, offline
			if (evt.target==createAutoCheckbox)
			{
				// for auto-create(default)
				raidGroupSizePanelEnable(true);
				// Puts the default raid size back, since the Options action clears it.
				raidGroupSize.setText("14");
				diskPanelEnable(true);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==createManualCheckbox)
			{
				// for manual create
				raidGroupSizePanelEnable(true);
				raidGroupSize.setText("14");
				sdisksPanelEnable(true);
				diskPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==addAutoCheckbox)
			{
				// for auto add
				diskPanelEnable(true);
				// Auto add defaults to one disk.
				ndisks.setText("1");
				raidGroupSizePanelEnable(false);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==addManualCheckbox)
			{
				// for manual added
				sdisksPanelEnable(true);
				raidGroupSizePanelEnable(false);
				diskPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==destroyCheckbox)
			{
				// for destroy
				raidGroupSizePanelEnable(false);
				diskPanelEnable(false);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==renameCheckbox)
			{
				// for rename
				renamePanelEnable(true);
				raidGroupSizePanelEnable(false);
				diskPanelEnable(false);
				sdisksPanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==onlineCheckbox)
			{
				// for online
				raidGroupSizePanelEnable(false);
				diskPanelEnable(false);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==offlineCheckbox)
			{
				// for offline
				raidGroupSizePanelEnable(false);
				diskPanelEnable(false);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
				optionsPanelEnable(false);
			}
			else if (evt.target==optionsCheckbox)
			{
				// for options
				raidGroupSizePanelEnable(true);
				// Cleared so raidsize is sent only if the user types a size.
				raidGroupSize.setText("");
				optionsPanelEnable(true);
				diskPanelEnable(false);
				sdisksPanelEnable(false);
				renamePanelEnable(false);
			}
			// Boxes from both radio groups arrive here; option boxes match none of the action
			// branches above.
			state = (Checkbox)evt.target;
			if (state.getCheckboxGroup()==optionsGroup) {
				// Picking an option clears the raid size, so an option and raidsize go out
				// together only if the size is typed after the option is picked.
				raidGroupSize.setText("");
			}
			// Radio changes never run a command.
			return true;
		}
		else if (evt.target != okButton) {
			// Enter in a text field runs nothing; only OK does.
			return true;
		}
		else	{
			// The OK button builds and runs the command for the current action.
			state=selectionGroup.getCurrent();
			if (state == createAutoCheckbox)
			{
				// Example: name vol1, size 14, count 2 and 18GB give vol create vol1 -r 14 2@18; a
				// blank size drops the -r part.
				commandBuffer.append("create ");
				commandBuffer.append(volname.getText());
				if (!raidGroupSize.getText().trim().equals("")) {
					commandBuffer.append(" -r ");
					commandBuffer.append(raidGroupSize.getText());
				}
				commandBuffer.append(" ");
				appendDisksAtSize(commandBuffer);
			}
			else if (state == createManualCheckbox)
			{
				commandBuffer.append("create ");
				commandBuffer.append(volname.getText());
				if (!raidGroupSize.getText().trim().equals("")) {
					commandBuffer.append(" -r "); 
					commandBuffer.append(raidGroupSize.getText());
				}
				// Example: vol create vol1 -r 14 -d followed by the spare disk text exactly as
				// typed.
				commandBuffer.append(" -d "); 
				commandBuffer.append(spareDisks.getText());
			}
			else if (state==addAutoCheckbox)
			{
				// Example: name vol1, count 1 and Any give vol add vol1 1.
				commandBuffer.append("add ");
				commandBuffer.append(volname.getText());
				commandBuffer.append(" ");
				appendDisksAtSize(commandBuffer);
				
			}
			else if (state==addManualCheckbox)
			{
				commandBuffer.append("add ");
				commandBuffer.append(volname.getText());
				commandBuffer.append(" -d "); 
				commandBuffer.append(spareDisks.getText());
			}
			else if (state == destroyCheckbox)
			{
				commandBuffer.append("destroy ");
				commandBuffer.append(volname.getText());
				// The -f flag is appended on every destroy.
				commandBuffer.append(" -f");
			}
			else if (state == renameCheckbox) {
				commandBuffer.append("rename ");
				commandBuffer.append(volname.getText());
				commandBuffer.append(" ");
				// Example: old name vol1 and new name vol2 give vol rename vol1 vol2.
				commandBuffer.append(newvolname.getText());
			}
			else if (state == onlineCheckbox)
			{
				commandBuffer.append("online ");
				commandBuffer.append(volname.getText());
			}
			else if (state == offlineCheckbox)
			{
				commandBuffer.append("offline ");
				commandBuffer.append(volname.getText());
			}
			else if (state==optionsCheckbox)
			{  // check for the status of RAID Group text Field
				Checkbox	optstate;
				optstate=optionsGroup.getCurrent();
				
				// Nothing to set, so this returns before execute, with the option group already at
				// None.
				if (raidGroupSize.getText().trim().equals("") &&
						optstate==noneCheckbox)	{
					return true;
				}				

				commandBuffer.append("options ");
				commandBuffer.append(volname.getText());
				commandBuffer.append(" ");

				// Example: size 8 with Minra (on) gives vol options vol1 raidsize 8 minra true,
				// with a trailing space.
				if(!raidGroupSize.getText().trim().equals("")) {
					commandBuffer.append("raidsize ");
					commandBuffer.append(raidGroupSize.getText());
					commandBuffer.append(" ");
				}
				if (optstate==rootCheckbox)
				{
					commandBuffer.append("root ");
				}
				else if (optstate==minraCheckbox)
				{
					commandBuffer.append("minra true ");
				} 
				else if (optstate==nominraCheckbox) 
				{
					commandBuffer.append("minra false ");
				}
				else if (optstate==atimeCheckbox)
				{
					// Update_atime (on) is sent as no_atime_update false and (off) as true,
					// because the option word names the negative.
					commandBuffer.append("no_atime_update false ");
				}
				else if (optstate==noatimeCheckbox)
				{
					commandBuffer.append("no_atime_update true ");  
				}
				else if (optstate==snapCheckbox)
				{ 
					// The Snap and Snapdir boxes likewise map to nosnap and nosnapdir with the
					// opposite value.
					commandBuffer.append("nosnap false");
				} 
				else if (optstate==nosnapCheckbox)
				{
					commandBuffer.append("nosnap true ");
				}
				else if (optstate==snapdirCheckbox)
				{
					commandBuffer.append("nosnapdir false ");
				}
				else if (optstate==nosnapdirCheckbox)
				{
					commandBuffer.append("nosnapdir true ");
				}
							
			}
		} 
		String result;
		try { 
			// Any exception from execute, trim or the alert is caught and dropped, so nothing is
			// shown for it.
			result = (execute(commandBuffer.toString()));
			// Output that is empty or only whitespace raises no alert.
			if (!(result=result.trim()).equals("")) {
				dialogManager.poseAlert(result);
			}
		} catch (Exception e) {
		}
				
        // Reset the options selection to the default
		optionsGroup.setCurrent(noneCheckbox);		
		return true;	
	}

	/**
	 * Has no body, so a load request leaves the form unchanged.
	 */
	void loadValues(boolean force) throws Exception
	{
	}
											
											
}

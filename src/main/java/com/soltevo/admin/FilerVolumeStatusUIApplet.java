/*
 * Shows the output of the vol status command in a fixed-font text area under a column header, with
 * a radio group choosing the flag added to the command. action rebuilds the command text from the
 * selected radio button on every event and, only for the Reload button, calls reload, which forces
 * loadValues. loadValues passes the command to execute, skips leading output lines according to
 * the same selection and sets the header to match. The command buffer and the checkbox group are
 * shared state, so the flag used is the one chosen at the last action event.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class FilerVolumeStatusUIApplet 
extends FilerTaskUIApplet {
	TextArea volstatus;
	Button reloadButton;
	boolean loaded = false;
	CheckboxGroup optionsGroup;
	/**
	 * Command text passed to execute; starts as plain vol status and is replaced on each action
	 * event.
	 */
	StringBuffer volCommand;
    Label header;
    public FilerVolumeStatusUIApplet(){
    	super();
    	optionsGroup = new CheckboxGroup();
    	volCommand = new StringBuffer("vol status");
    	header = new Label(" Volume State   Status       Options");
    }
	/**
		Applet's init() method.
	*/
	public void					init()
	{
		super.init();
		
		// Use a GridBagLayout to lay out the applet
		GridBagLayout	gridBag = new GridBagLayout();
		GridBagConstraints	constraint = new GridBagConstraints();
		setLayout(gridBag);
		
		constraint.fill = GridBagConstraints.NONE;

		header.setFont(dialogManager.getBoldFixedFont());
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints( header, constraint );
		add(header);

		// Ten rows by eighty columns, built with the plain fixed font so its text lines up under
		// the bold fixed-font header.
		volstatus = new VolCmdText(10, 80, dialogManager.getPlainFixedFont());
		gridBag.setConstraints( volstatus, constraint );
		add(volstatus);
		
		Checkbox item;
		// OPTIONS
		Container optionsPanel = new Panel();
		optionsPanel.add(item = new Checkbox("Verbose"));
        item.setCheckboxGroup(optionsGroup);
		optionsPanel.add(item = new Checkbox("RAID Info"));
		item.setCheckboxGroup(optionsGroup);
		optionsPanel.add(item = new Checkbox("Disk Info"));
		item.setCheckboxGroup(optionsGroup);
		optionsPanel.add(item = new Checkbox("Default"));
		item.setCheckboxGroup(optionsGroup);
		// item still holds the last box made, so Default starts selected and the first command
		// carries no flag.
		optionsGroup.setCurrent(item);
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints( optionsPanel, constraint );
		add(optionsPanel);

		Container	reloadPanel = new Panel();
		reloadButton = new Button("Reload");
		reloadPanel.add(reloadButton);
		constraint.anchor = GridBagConstraints.CENTER;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints( reloadPanel, constraint );
		add(reloadPanel);
	}
	public boolean
	action(Event evt, Object obj)
	{
		// Rebuilt from scratch on every action event, so a flag from an earlier choice never piles
		// up; e.g. RAID Info gives vol status -r, while Default matches no branch and leaves vol
		// status.
		volCommand = new StringBuffer("vol status");
		Checkbox item = optionsGroup.getCurrent();
		if (item.getLabel().equals("Verbose"))  {
			volCommand.append(" -v");  
		} else if (item.getLabel().equals("RAID Info"))  {
			volCommand.append(" -r");  
		}  else if  (item.getLabel().equals("Disk Info")) {
			volCommand.append(" -d");  
		}

		// Picking a radio button only updates volCommand; output is refreshed only when Reload
		// fires.
		if (evt.target == reloadButton)
		{
			reload();   
		
		}
		return true;
	}

	/**
		Reload button was pressed; reload our volume list.
	*/
	public void reload()
	{
		// Any exception from loading is dropped, leaving whatever loadValues had already set.
		try {
			loadValues(true);
		}
		catch (Exception e)  {}
	}
	void loadValues(boolean force) throws Exception
	{
		// force bypasses the loaded flag.
		if (force || loaded == false)
		{
			// Cleared first, so a failed or empty run leaves an empty area rather than old output.
			volstatus.setText("");
			try { 
				String output = execute(volCommand.toString());
				if (output != null) {
					// Tokens are lines; they are used only to skip leading lines or to test that
					// any non-newline text exists.
					StringTokenizer toker = new StringTokenizer(output, "\n");
					 
					// DISPLAY APPROPRIATE HEADER
					Checkbox item = optionsGroup.getCurrent();
					if (item.getLabel().equals("Verbose"))  {
						// skip the first line, the header is shown separately
						if (toker.hasMoreTokens())  { toker.nextToken(); }
						header.setText("  Volume State   Status       Options");
						if (toker.hasMoreTokens()) 
						{
							// nextToken with an empty delimiter set returns all remaining text as
							// one token, starting at the newline that ended the skipped line.
							volstatus.setText(toker.nextToken(""));
						} 
					} else if (item.getLabel().equals("RAID Info"))  {
						// RAID Disk        HA.Disk_ID      Used (MB/blks)  Phys (MB/blks)
						header.setText("RAID Disk        HA.Disk_ID      Used (MB/blks)  Phys (MB/blks)");
						if (toker.hasMoreTokens())  {
							// The whole output is shown unchanged; the tokenizer only checks that
							// it holds something other than newlines.
							volstatus.setText(output);
						}
					}  else if  (item.getLabel().equals("Disk Info")) {
						// skip the first two lines of the output
						//   HA.Disk_ID  Disk Vital Product Information
						header.setText(" HA.Disk_ID  Disk Vital Product Information");
						// Two lines are dropped before the rest is shown.
						if (toker.hasMoreTokens())  { toker.nextToken(); }
						if (toker.hasMoreTokens())  { toker.nextToken(); }
						if (toker.hasMoreTokens())  {
							volstatus.setText(toker.nextToken(""));
						}
					}  else {
						// use default case
						if (toker.hasMoreTokens())  { toker.nextToken(); }
						header.setText("  Volume State   Status       Options");
						if (toker.hasMoreTokens()) 
						{
							volstatus.setText(toker.nextToken(""));
						}
						} 
					}
			}   catch (Exception e)  {}
			// Runs even after an exception from execute, since the inner catch closes inside this
			// block.
			volstatus.enable(true);
		}
	}


}

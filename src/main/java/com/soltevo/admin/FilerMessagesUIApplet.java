/*
 * Shows the filer's /etc/messages file in a fixed-font text area, with a Reload button below it.
 * loadValues reads the file through RWFileCmdModule and trims it until the text area keeps all of
 * it. The loaded flag lets callers skip a reread unless forced, and Reload always forces one.
 */
package com.soltevo.admin;

import com.soltevo.cmd.RWFileCmdModule;
import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

public class FilerMessagesUIApplet extends FilerTaskUIApplet
	{
	TextArea	messages;
	Button 	reloadButton;
	/**
	 * Set only after a successful read, so loadValues(false) returns early from then on.
	 */
	boolean	loaded = false;
	
	public void init()
		{
		super.init();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(0, 10, 0, 10);
		
		messages = new CmdText(20,80,
			dialogManager.getPlainFixedFont());
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(messages, c);
		add(messages);

		Panel refPanel = new Panel();
		reloadButton = new Button ("Reload");
		refPanel.add(reloadButton);
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(refPanel, c);
		add(refPanel);
		}
	
	public boolean action(Event evt, Object obj)
		{
		if (evt.target == reloadButton)
			reload();
		// Every event is reported as handled, whether or not it came from the Reload button.
		return true;
		}

	public void reload()
		{	
			try	{ loadValues(true); }
			catch(Exception e) {}
		}
	
	void loadValues(boolean force)
		throws Exception
		{
		if (!force && loaded) return;
		
		messages.setText("");
		try	{			
			String fileText = new RWFileCmdModule(filerManager).readFile("/etc/messages");
			if (fileText != null)
				{
				messages.setText(fileText);
				// keep dropping the older half until the text area holds everything
				while(messages.getText().length() < fileText.length())
					{		
					// Each pass cuts the text in half from the front: 1000 characters keep the
					// last 500, then everything through the first newline is dropped so no partial
					// line is left at the top.
					int len = fileText.length();
					fileText = fileText.substring(len/2);
					int nl = fileText.indexOf("\n");
					if ((nl > 0) && (nl < (len-1)))
						fileText = fileText.substring(nl+1);		
					String preamble = "***\n*** There were too many messages to display.\n*** Only the newest messages are shown below.\n***\n";
					// The next loop test compares the displayed length, preamble included, with
					// the trimmed text.
					messages.setText(preamble + fileText);
					}
				loaded = true;
				}
			} 
			catch (Exception e) { }
		
		messages.enable(true);
		}
	}

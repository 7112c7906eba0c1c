/*
 * Shows and sets the filer's date and time, and synchronizes it from a remote host. The form has a
 * date field with Reset and Set Now, a blank spacer row, and a remote host field with Synchronize
 * Now. Each action builds a new DateCmdModule on filerManager. After a successful set or sync,
 * reload calls loadValues(true) to read the date back, and loadValues also fills the host field
 * from the rc.rdate value.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.cmd.CmdParserException;
import com.soltevo.cmd.DateCmdModule;
import com.soltevo.gui.ActionTextField;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class FilerDateUIApplet extends FilerTaskUIApplet
{
	TextField date;
	Button reloadButton;
	Button setButton;
	TextField rhost;
	Button rdateButton;
	/**
	 * Last rc.rdate value put into rhost; lets loadValues tell a host it loaded itself from one
	 * the user typed.
	 */
	String rcRdate = null;

	public void init()
	{
		super.init();

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(layout);
		c.fill = GridBagConstraints.HORIZONTAL;

		// First Row - Date and Set.
		Label l = new Label("Filer Date/Time: ", Label.RIGHT);
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 1;
		layout.setConstraints(l, c);
		add(l);
		date = new ActionTextField(40);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(date, c);
		add(date);

		Container container = new Panel();
		reloadButton = new Button("Reset");
		container.add(reloadButton);
		setButton = new Button("Set Now");
		container.add(setButton);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(container, c);
		add(container);

		// Second Row - Whitespace (Gross, but effective.)
		Label empty = new Label("");
		layout.setConstraints(empty, c);
		add(empty);

		// Third Row - Remote Host and Sync.
		l = new Label("Remote Host: ", Label.RIGHT);
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 1;
		layout.setConstraints(l, c);
		add(l);
		rhost = new ActionTextField(50);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(rhost, c);
		add(rhost);

		Container container2 = new Panel();
		rdateButton = new Button("Synchronize Now");
		container2.add(rdateButton);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(container2, c);
		add(container2);

		// The date field stays disabled until loadValues reads a date from the filer.
		date.enable(false);
    }

	public boolean action(Event e, Object o)
	{
		if (e.target == reloadButton)
			reload();
		else if (e.target == setButton)
			doSet();
		else if (e.target == rdateButton)
			doRDate();
		return true;
	}

	public void reload()
	{
		// Load errors are dropped; the fields keep what they showed.
		try {loadValues(true);} catch (Exception e) {}
	}

	public void doSet()
	{
		try {
			DateCmdModule dm = new DateCmdModule(filerManager);
			dm.setDate(date.getText());
			reload();
		}
		catch (Exception e) {
			// Any failure to set the date is shown as an alert with the exception's message, and
			// no reload happens.
			dialogManager.poseAlert(e.getMessage());
		}
	}

	public void doRDate()
	{
		try {
			DateCmdModule dm = new DateCmdModule(filerManager);
			String newTime = dm.doRDate(rhost.getText());
			dialogManager.poseAlert("New Time: " + newTime);
			reload();
		}
		catch (AuthException e) {
			dialogManager.poseAlert("Password incorrect, please try again.");
		}
		catch (CmdParserException e) {
			dialogManager.poseAlert(e.getMessage());
		}
		catch (Exception e) {
			dialogManager.poseAlert("Error communicating with filer.");
		}
	}

	public void loadValues(boolean force) throws Exception
	{
		try {
			DateCmdModule dm = new DateCmdModule(filerManager);
			String curDate =
				dm.getDate();
			date.setText(curDate);
			// A failed date read leaves the field as it was, disabled if no date ever loaded.
			date.enable(true);
		}
		catch (Exception e) {
			// Maybe cmd not available
		}

		// If there is no user input in "rhost", or it still holds the
		// previously loaded rc.rdate value, refresh it from rc.rdate.
		if (
			rhost.getText().length() == 0 ||
			(rcRdate != null && rhost.getText().equals(rcRdate)))
		{
			// Example: with rcRdate "ntp1" and rhost still "ntp1", the value is read again and
			// shown; if the user has typed "ntp2", the field is left alone.
			try {
				rcRdate = filerManager.getValue("rc.rdate");
				// With no rc.rdate value, rhost keeps its text and rcRdate becomes null, so later
				// loads refresh rhost only while it is empty.
				if (rcRdate == null)
					return;
				rhost.setText(rcRdate);
			}
			catch (Exception e) {
				// Couldn't load; this is OK
			}
		}
	}
}

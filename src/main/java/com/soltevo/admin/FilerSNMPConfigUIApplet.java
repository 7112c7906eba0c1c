/*
 * Builds the SNMP settings page from two panels stacked across the full width. The top row holds
 * three Yes/No choices: SNMP enable is stored as on/off, while traps and auth traps are stored as
 * 1/0. The bottom grid has four columns: contact and location, then a header row, then one row per
 * community numbered 1 to numCommunity. Each of those rows pairs the community's permission and
 * name with the trap host of the same number.
 */
package com.soltevo.admin;

import com.soltevo.gui.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class FilerSNMPConfigUIApplet extends FilerConfigUIApplet
{
	final String[]	yesnoChoices =	{"Yes", "No"};
	final String[]	onoffValues  =	{"on", "off"};
	final String[]	onezeroValues  =	{"1", "0"};
	final String[]	permChoices = {"Undefined", "Read-Only"};
	/**
	 * "Undefined" is stored as the empty string and "Read-Only" as "ro", paired by position with
	 * permChoices.
	 */
	final String[]	permValues = {"", "ro"};
	/**
	 * Read when BottomPanel runs, so this sets how many community rows appear; the keys are
	 * 1-based, e.g. snmp.community3.name and snmp.traphost3.
	 */
	public int numCommunity = 8;


	void addFields(SettingsPanel panel)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 10, 0, 10);
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.addToFields(TopPanel(), c);
		panel.addToFields(BottomPanel(), c);
    }

	private Panel BottomPanel()
	{
		// Create layout manager and get default constraints
		Panel p;
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		p = new Panel();
		p.setLayout(g);

		// A header label, two blank cells and the last label give the grid its four columns, which
		// every community row below fills.
		GuiUtil.addLabel
			(p, g, "Contact:", Label.LEFT);
		GuiUtil.addLabel
			(p, g, " ");
		GuiUtil.addLabel
			(p, g, " ");
		GuiUtil.addLabelLast
			(p, g, "Location:", Label.LEFT);

		GuiUtil.addComp
			(p, g, new TextSetting(filerManager, dialogManager, "snmp.contact", 15), 2, GridBagConstraints.CENTER);

		GuiUtil.addLabel
			(p, g, " ");

		GuiUtil.addCompLast
			(p, g, new TextSetting(filerManager, dialogManager, "snmp.location", 15));

		GuiUtil.addLabel(p, g, "Communities:", Label.LEFT);
		GuiUtil.addLabel
			(p, g, " ");
		GuiUtil.addLabel
			(p, g, " ");
		GuiUtil.addLabelLast
			(p, g, "Traphosts:", Label.LEFT);
		// Runs from 1 through numCommunity inclusive, so the default gives eight rows.
		for (int i = 1; i <= numCommunity; ++i)
		{
			GuiUtil.addComp(p, g, new ChoiceSetting(filerManager, dialogManager, "snmp.community"+i+".perm",	permChoices, permValues));
			GuiUtil.addComp(p, g, new TextSetting(filerManager, dialogManager, "snmp.community"+i+".name", 15));
			// The blank third cell matches the blank headers above, so each trap host lines up
			// under "Traphosts:".
			GuiUtil.addLabel(p, g, " ");
			GuiUtil.addCompLast(p, g, new TextSetting(filerManager, dialogManager, "snmp.traphost"+i, 15));
		}

		return p;
	}


	private Panel TopPanel()
	{
		// Create layout manager and get default constraints
		Panel p;
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		p = new Panel();
		p.setLayout(g);

		GuiUtil.addLabel(p, g, "SNMP Enabled: ");
		GuiUtil.addComp
			(p, g, new ChoiceSetting(filerManager, dialogManager, "snmp.enable", yesnoChoices, onoffValues));
		GuiUtil.addLabel(p, g, "Traps Enabled: ");
		GuiUtil.addComp
			(p, g, new ChoiceSetting(filerManager, dialogManager, "snmp.init", yesnoChoices, onezeroValues));
		GuiUtil.addLabel(p, g, "Auth Traps: ");
		GuiUtil.addCompLast
			(p, g, new ChoiceSetting(filerManager, dialogManager, "snmp.authtrap", yesnoChoices, onezeroValues));

		return p;
	}



}

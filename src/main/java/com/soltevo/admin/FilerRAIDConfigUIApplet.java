/*
 * Adds three RAID option settings to the panel, each followed by an empty label: the timeout in
 * hours as text, the reconstruct speed as low, medium or high, and scrub as a Yes/No choice. For
 * scrub, Yes is stored as "on" and No as "off".
 */
package com.soltevo.admin;

import java.awt.Label;

public class FilerRAIDConfigUIApplet extends FilerConfigUIApplet
{
	String[]	yesnoChoices =	{"Yes", "No"};
	String[]	onoffValues  =	{"on", "off"};

	/**
	 * The filer takes the same words as the labels, so this array serves as both labels and
	 * values, matched by position.
	 */
	String[]	lowMedHighChoices = {"low", "medium", "high"};

	void addFields(SettingsPanel panel)
	{
		panel.addLabeledField("RAID Timeout (Hours): ", new TextSetting(filerManager, dialogManager, "options.raid.timeout", 10), "", SettingsPanel.HORIZONTAL, "raid_help.html#timeout");
		panel.addNonField(new Label(""));
		panel.addLabeledField("RAID Reconstruct Speed: ", new ChoiceSetting(filerManager, dialogManager, "options.raid.reconstruct.perf_impact", lowMedHighChoices, lowMedHighChoices), "", SettingsPanel.HORIZONTAL, "raid_help.html#reconstruct_speed");
		panel.addNonField(new Label(""));
		panel.addLabeledField("RAID Scrub Enabled: ", new ChoiceSetting(filerManager, dialogManager, "options.raid.scrub.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "raid_help.html#scrub_enable");
		panel.addNonField(new Label(""));
	}
}

package com.soltevo.admin;

import java.awt.Label;

public class FilerRAIDConfigUIApplet extends FilerConfigUIApplet
{
	String[]	yesnoChoices =	{"Yes", "No"};
	String[]	onoffValues  =	{"on", "off"};

	/**
	 * Labels and the values sent to the filer are matched by position, so both arrays must keep
	 * the same order and length.
	 */
	String[]	lowMedHighChoices = {"low", "medium", "high"};
	/**
	 * This array has the same words as the labels, so the label in one position maps to the value
	 * in that position.
	 */
	String[]	highMedLowChoices = {"high", "medium", "low"};

	void addFields(SettingsPanel panel)
	{
		panel.addLabeledField("RAID Timeout (Hours): ", new TextSetting(filerManager, dialogManager, "options.raid.timeout", 10), "", 0, "raid_help.html#timeout");
		// Empty labels serve as spacing between the settings.
		panel.addNonField(new Label(""));
		panel.addLabeledField("RAID Reconstruct Speed: ", new ChoiceSetting(filerManager, dialogManager, "options.raid.reconstruct.perf_impact", lowMedHighChoices, highMedLowChoices), "", 0, "raid_help.html#reconstruct_speed");
		panel.addNonField(new Label(""));
		panel.addLabeledField("RAID Scrub Enabled: ", new ChoiceSetting(filerManager, dialogManager, "options.raid.scrub.enable", yesnoChoices, onoffValues), "", 0, "raid_help.html#scrub_enable");
		panel.addNonField(new Label(""));
	}
}

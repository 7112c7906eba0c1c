/*
 * Adds four security option settings. Root-only mount, root-only chown and console modem are
 * Yes/No choices stored as on/off. Trusted hosts is a combo setting.
 */
package com.soltevo.admin;

import java.awt.Label;

public class FilerSecurityConfigUIApplet extends FilerConfigUIApplet
{
	final String[]	yesnoChoices =	{"Yes", "No"};
	final String[]	onoffValues  =	{"on", "off"};

	final String[]	hostsChoices =	{"None", "All"};
	/**
	 * Paired by position with hostsChoices: "None" is stored as "-" and "All" as "*". The combo
	 * also gets a "Hosts" entry backed by an NTextOther editor.
	 */
	final String[]	hostsValues  =	{"-",    "*"};

	void addFields(SettingsPanel panel)
	{
		panel.addLabeledField("Only root Allowed to Mount: ", new ChoiceSetting(filerManager, dialogManager, "options.nfs.mount_rootonly", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "security_help.html#mount_rootonly");
		panel.addLabeledField("Only root Allowed to chown: ", new ChoiceSetting(filerManager, dialogManager, "options.wafl.root_only_chown", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "security_help.html#root_only_chown");
		panel.addLabeledField("Trusted hosts: ", new XComboSetting(filerManager, dialogManager, "options.trusted.hosts", hostsChoices, hostsValues, "Hosts", new NTextOther(5, 20, ",")), "", SettingsPanel.HORIZONTAL, 5, "security_help.html#telnet_hosts");
		panel.addLabeledField("Modem Attached to Console: ", new ChoiceSetting(filerManager, dialogManager, "options.console.modem", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "security_help.html#console_modem");
		panel.addNonField(new Label(""));
	}

}

/*
 * Builds a settings form for four file-system options on the filer, one Yes/No choice stored as
 * on/off and three text fields, each linked to fs_help.html, with an empty label after the last
 * field.
 */
package com.soltevo.admin;

import java.awt.Label;

public class FilerFSConfigUIApplet extends FilerConfigUIApplet {
        final String yesnoChoices[] = { "Yes", "No" };
        final String onoffValues[] = { "on", "off" };
	final String offonValues[] = {"off", "on"};

	public FilerFSConfigUIApplet()
	{
	}

	void addFields(SettingsPanel settings) {
		// yesnoChoices and onoffValues match by index: "Yes" sits beside "on" and "No" beside
		// "off".
		settings.addLabeledField(
			"Map NT Administrator to root: ", 
			new ChoiceSetting(filerManager, dialogManager,
			    "options.wafl.nt_admin_priv_map_to_root", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL,
			"fs_help.html");
		// Each text field is 20 wide and edits the option key named beside it.
		settings.addLabeledField("Default NT User for Unknown UNIX Users: ", new TextSetting(filerManager, dialogManager,
			"options.wafl.default_nt_user", 20), "", SettingsPanel.HORIZONTAL,
			"fs_help.html");
		settings.addLabeledField("Default UNIX User for Unknown NT Users: ", new TextSetting(filerManager, dialogManager,
			"options.wafl.default_unix_user", 20), "", SettingsPanel.HORIZONTAL,
			"fs_help.html");
		settings.addLabeledField("Minutes a Cred Cache Entry Is Valid: ", new TextSetting(filerManager, dialogManager,
			"options.wafl.wcc_minutes_valid", 20), "", SettingsPanel.HORIZONTAL,
			"fs_help.html");
		settings.addNonField(new Label(""));
	}
}

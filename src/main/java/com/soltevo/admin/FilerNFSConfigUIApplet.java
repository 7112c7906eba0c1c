/*
 * Builds the NFS settings page: the license field, then yes/no switches and text fields for NFS,
 * PCNFS, WebNFS, per-client statistics, TCP, version 3 and the 2 GB report limit. Each field is
 * tied to a filer option name and a help page anchor, and fields appear in the order they are
 * added.
 */
package com.soltevo.admin;

public class FilerNFSConfigUIApplet extends FilerConfigUIApplet {
	/**
	 * The only preset license choice; its label and value pair by index, like the yes/no arrays.
	 */
	String licenseChoices[] = {"Not Licensed"};
	String licenseValues[] = {"not licensed"};
	/**
	 * Yes maps to on and No to off by array position.
	 */
	String yesnoChoices[] = { "Yes", "No"};
	String onoffValues[] = {"on", "off" };

	void addFields(SettingsPanel settings) {
		// Unlike the other fields, this one passes 0 rather than SettingsPanel.HORIZONTAL as the
		// layout argument.
		settings.addLabeledField("NFS License: ", new ComboSetting(filerManager,
		dialogManager, "nfs.license", licenseChoices, licenseValues, "Code", 10), "", 0, "nfs_help.html#license");
		settings.addLabeledField("NFS Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "nfs.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#enable");
		settings.addLabeledField("PCNFS Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.pcnfsd.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#pcnfsd");
		// The umask is typed as text rather than picked from choices.
		settings.addLabeledField("PCNFS umask: ", new TextSetting(filerManager,
		dialogManager, "options.pcnfsd.umask", 3), "", SettingsPanel.HORIZONTAL, "cifs_help.html#pcnfsdumask");
		settings.addLabeledField("WebNFS Enable: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.webnfs.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#webnfs");
		settings.addLabeledField("WebNFS Root Directory Enable: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.webnfs.rootdir.set", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#webnfs");
		// Text field for the WebNFS root path, next to the two switches that share the same help
		// anchor.
		settings.addLabeledField("WebNFS Root Directory: ", new TextSetting(filerManager,
		dialogManager, "options.nfs.webnfs.rootdir", 20), "", SettingsPanel.HORIZONTAL, "nfs_help.html#webnfs");
		settings.addLabeledField("Per-Client Statistics: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.per_client_stats.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#per_client_stats");
		settings.addLabeledField("NFS Over TCP: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.tcp.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#tcp");
		settings.addLabeledField("NFS Version 3: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.v3.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "nfs_help.html#v3");
		settings.addLabeledField("Report Maximum of 2 GB: ", new ChoiceSetting(filerManager,
		dialogManager, "options.nfs.v2.df_2gb_lim", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL,
		"nfs_help.html#df_2gb_lim");
	}
}

/*
 * Lists the miscellaneous filer options on a settings panel: core file saving, the timed daemon
 * options, boot-time time synchronization and the time zone. Each field is bound to a filer option
 * name and a help page anchor, and the fields appear in the order they are added.
 */
package com.soltevo.admin;

import java.awt.Label;
import java.util.TimeZone;

public class FilerMiscConfigUIApplet extends FilerConfigUIApplet {
	/**
	 * Choice labels and stored values pair by index, so Yes is written as on and No as off; the
	 * two arrays must stay the same length and order.
	 */
	String yesnoChoices[] = { "Yes", "No"};
	String onoffValues[] = {"on", "off" };
	/**
	 * Likewise the protocol labels map by position to the bare names rfc868 and ntp.
	 */
	String protoChoices[] = { "rfc868 (rdate)", "ntp (sntp)"};
	String protoValues[] = {"rfc868", "ntp" };

	void addFields(SettingsPanel settings) {
		settings.addLabeledField("Save Core Files (on boot): ", new ChoiceSetting(filerManager,
		dialogManager, "rc.savecore", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "misc_help.html#savecore");
		// Empty labels act as spacer rows between the groups of fields.
		settings.addNonField(new Label(""));
		settings.addLabeledField("Timed Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.timed.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Timed Log Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.timed.log", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Timed Max Skew: ", new TextSetting(filerManager,
		dialogManager, "options.timed.max_skew", 20), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Timed Protocol: ", new ChoiceSetting(filerManager,
		dialogManager, "options.timed.proto", protoChoices, protoValues), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Timed Schedule: ", new TextSetting(filerManager,
		dialogManager, "options.timed.sched", 20), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Timed Servers: ", new TextSetting(filerManager,
		dialogManager, "options.timed.servers", 20), "", SettingsPanel.HORIZONTAL, "misc_help.html");
		settings.addLabeledField("Synchronize Time With (on boot): ", new TextSetting(filerManager,
		dialogManager, "rc.rdate", 20), "", SettingsPanel.HORIZONTAL, "misc_help.html#rdate");
		settings.addNonField(new Label(""));
		// The zone names are filled in the background; the filer's own zone shows at once.
		ListSetting timezone = new ListSetting(filerManager, dialogManager, "timezone",
			new String[0], new String[0], 20, 6);
		settings.addLabeledField("Time Zone: ", timezone, "", SettingsPanel.HORIZONTAL, "misc_help.html#timezone");
		// The list of zone IDs is read here on the calling thread; only filling the setting
		// happens on AddTimezoneThread.
		new AddTimezoneThread(timezone, TimeZone.getAvailableIDs()).start();
	}
}

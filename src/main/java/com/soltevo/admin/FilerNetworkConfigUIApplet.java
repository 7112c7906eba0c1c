/*
 * Builds the network settings page: routing, default gateway, MTU discovery, address matching and
 * the FTP, RSH and Telnet switches. Each field is bound to a filer option and a help anchor. The
 * vfiler license lookup sets one argument of the routed switch.
 */
package com.soltevo.admin;

import java.awt.Label;

public class FilerNetworkConfigUIApplet extends FilerConfigUIApplet {
	final String yesnoChoices[] = { "Yes", "No"};
	final String onoffValues[] = {"on", "off" };

	boolean isVfilerLicensed() {
		// A failed lookup leaves value null; like a missing value or not licensed, that counts as
		// unlicensed, and any other value counts as licensed.
		String value = null;
		try {
			value = filerManager.getValue("vfiler.license");
		} catch(Exception e) {}
		if (value == null || value.equals("not licensed"))
			return false;
		else
			return true;
	}


	void addFields(SettingsPanel settings) {
		// The last ChoiceSetting argument is true exactly when isVfilerLicensed returns false, and
		// the lookup runs each time addFields builds the page.
		settings.addLabeledField("Routed Enabled:", new ChoiceSetting(filerManager,
		dialogManager, "routed.enable", yesnoChoices, onoffValues, isVfilerLicensed() == false), "", 0, "network_help.html#routed_enable");
		settings.addLabeledField("Default Gateway:", new TextSetting(filerManager,
		dialogManager, "route.default", 20), "", SettingsPanel.HORIZONTAL, "network_help.html#default_gateway");
		// The note row sits directly under the gateway field.
		settings.addNonField(new Label("(changes to gateway are enabled on reboot)"));
		settings.addLabeledField("MTU Discovery: ", new ChoiceSetting(filerManager,
		dialogManager, "options.ip.path_mtu_discovery.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "network_help.html#path_mtu_discovery");
		settings.addLabeledField("IP Match Any Addr: ", new ChoiceSetting(filerManager,
		dialogManager, "options.ip.match_any_ifaddr", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "network_help.html");
		settings.addLabeledField("FTPD Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.ftpd.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "network_help.html");
		settings.addLabeledField("RSH Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.rsh.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "network_help.html");
		settings.addLabeledField("Telnet Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.telnet.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "network_help.html");
	}
}

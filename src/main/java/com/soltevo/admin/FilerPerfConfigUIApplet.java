/*
 * Shows one performance option, the HTTP timewait switch, with Yes stored as on and No as off.
 */
package com.soltevo.admin;

public class FilerPerfConfigUIApplet extends FilerConfigUIApplet {
	String yesnoChoices[] = { "Yes", "No"};
	String onoffValues[] = {"on", "off" };
	String offonValues[] = {"off", "on" };

	void addFields(SettingsPanel settings) {
		settings.addLabeledField("HTTP Timewait Enabled: ", new ChoiceSetting(filerManager,
		dialogManager, "options.httpd.timewait.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL, "perf_help.html#timewait");
	}
}

/*
 * Builds the HTTP settings form: a license combo, Yes/No choices for serving, administration and
 * timewait, and text fields for the root directory, request timeout and largest log size. Each
 * field is tied to a filer option key and an anchor in http_help.html.
 */
package com.soltevo.admin;

import java.awt.Label;

public class FilerHTTPConfigUIApplet extends FilerConfigUIApplet {
	/**
	 * The license combo offers only the fixed choice "Not Licensed", paired by index with the
	 * value "not licensed".
	 */
	final String licenseChoices[] = { "Not Licensed" };
	final String licenseValues[] = { "not licensed" };
        final String yesnoChoices[] = { "Yes", "No" };
        final String onoffValues[] = { "on", "off" };

	public FilerHTTPConfigUIApplet()
	{
	}

	void addFields(SettingsPanel settings) {
		// Unlike the other rows, the license row is added with 0 in place of
		// SettingsPanel.HORIZONTAL.
		settings.addLabeledField(
			"HTTP License: ", 
			new ComboSetting(filerManager, dialogManager,
			    "http.license", licenseChoices, licenseValues, "Code", 10), "", 0,
			"http_help.html#license");
		settings.addLabeledField(
			"HTTP Enabled: ", 
			new ChoiceSetting(filerManager, dialogManager,
			    "options.httpd.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL,
			"http_help.html#enable");
		// Administration uses AdminChoiceSetting in place of ChoiceSetting, with the same Yes/No
		// to on/off arrays.
		settings.addLabeledField(
			"HTTP Administration: ", 
			new AdminChoiceSetting(filerManager, dialogManager,
			    "options.httpd.admin.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL,
			"http_help.html#admin.enable");
		settings.addLabeledField("HTTP Root Directory: ", new TextSetting(filerManager, dialogManager,
			"options.httpd.rootdir", 20), "", SettingsPanel.HORIZONTAL,
			"http_help.html#rootdir");
		settings.addLabeledField(
			"HTTP Timewait Enabled: ", 
			new ChoiceSetting(filerManager, dialogManager,
			    "options.httpd.timewait.enable", yesnoChoices, onoffValues), "", SettingsPanel.HORIZONTAL,
			"http_help.html#timewait");
		settings.addLabeledField("Request Timeout (Seconds): ", new TextSetting(filerManager, dialogManager,
			"options.httpd.timeout", 20), "", SettingsPanel.HORIZONTAL,
			"http_help.html#timeout");
		settings.addLabeledField("Maximum Log File Size (Bytes): ", new TextSetting(filerManager, dialogManager,
			"options.httpd.log.max_file_size", 20), "", SettingsPanel.HORIZONTAL,
			"http_help.html#log_max");
		settings.addNonField(new Label(""));
	}
}

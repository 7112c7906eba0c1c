/*
 * Lays out the name service page as three indented sub-panels, for switch order, DNS and NIS, each
 * under a bold gray header row. Every sub-panel has its own GridBagLayout, filled through GuiUtil,
 * where addCompLast ends a row. The order of the add calls therefore sets both the rows and the
 * columns. A final empty header row closes the page.
 */
package com.soltevo.admin;

import com.soltevo.console.FVUtil;
import com.soltevo.gui.GuiUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class FilerNSConfigUIApplet extends FilerConfigUIApplet {
	/**
	 * The empty first entry pairs an empty label with an empty value; the fnd arrays add DNS and
	 * are used only for hosts.
	 */
	final static String fndChoices[] = { "", "Files", "NIS", "DNS"};
	final static String fndValues[] = { "", "files", "nis", "dns"};
	final static String fnChoices[] = { "", "Files", "NIS"};
	final static String fnValues[] = { "", "files", "nis"};
	/**
	 * Yes and No are stored as on and off by array position.
	 */
	final static String yesnoChoices[] = { "Yes", "No"};
	final static String onoffValues[] = {"on", "off" };


	void addFields(SettingsPanel settings) {
		GridBagConstraints c = new GridBagConstraints();
		// Indents each sub-panel 40 pixels from the left, and REMAINDER puts each one on a row of
		// its own.
		c.insets = new Insets(0, 40, 0, 10);
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		addHeader(settings, "Name Service");
		settings.addToFields(NSPanel(), c);
		addHeader(settings, "DNS");
		settings.addToFields(DNSPanel(), c);
		addHeader(settings, "NIS");
		settings.addToFields(NISPanel(), c);
		// A null label gives a row with no gray background, closing the last section.
		addHeader(settings, null);
	}
	private Panel NSPanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Panel ns = new Panel();
		ns.setLayout(g);

		GuiUtil.addLabel(ns, g, "Hosts: ");
		// hosts gets 3 and the four-entry files/NIS/DNS list; the maps below get 2 and the
		// three-entry list, all with a single space as the last argument.
		GuiUtil.addCompLast(ns, g, new NChoiceSetting(filerManager, dialogManager,
			"nsswitch.hosts", 3, fndChoices, fndValues, " "));

		GuiUtil.addLabel(ns, g, "Passwd: ");
		GuiUtil.addCompLast(ns, g, new NChoiceSetting(filerManager, dialogManager,
			"nsswitch.passwd", 2, fnChoices, fnValues, " "));

		GuiUtil.addLabel(ns, g, "Shadow: ");
		GuiUtil.addCompLast(ns, g, new NChoiceSetting(filerManager, dialogManager,
			"nsswitch.shadow", 2, fnChoices, fnValues, " "));

		GuiUtil.addLabel(ns, g, "Group: ");
		GuiUtil.addCompLast(ns, g, new NChoiceSetting(filerManager, dialogManager,
			"nsswitch.group", 2, fnChoices, fnValues, " "));

		GuiUtil.addLabel(ns, g, "Netgroup: ");
		GuiUtil.addCompLast(ns, g, new NChoiceSetting(filerManager, dialogManager,
			"nsswitch.netgroup", 2, fnChoices, fnValues, " "));
		return ns;

	}
	private Panel DNSPanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Panel dns = new Panel();
		dns.setLayout(g);

		GuiUtil.addLabel(dns, g, "DNS Enabled: ");
		GuiUtil.addComp(dns, g, new ChoiceSetting(filerManager, dialogManager,
			"options.dns.enable", yesnoChoices, onoffValues));
		GuiUtil.addLabel(dns, g, "Domain Name: ");
		GuiUtil.addCompLast(dns, g, new TextSetting(filerManager, dialogManager,
			"options.dns.domainname", 20));

		// The two blank labels fill the enable columns so each server field lines up under Domain
		// Name. For i = 1 the third label reads DNS Servers, for 2 and 3 it is blank, and the
		// fields bind dns.server1 through dns.server3.
		for (int i = 1; i <= 3; i++) {
			GuiUtil.addLabel(dns, g, " ");
			GuiUtil.addLabel(dns, g, " ");
			GuiUtil.addLabel(dns, g, (i == 1) ? "DNS Servers: " : "");
			GuiUtil.addCompLast(dns, g, new TextSetting(filerManager, dialogManager,
			"dns.server" + i, 12));
		}
		// The same padding puts Domain Search under the server fields.
		GuiUtil.addLabel(dns, g, " ");
		GuiUtil.addLabel(dns, g, " ");
		GuiUtil.addLabel(dns, g, "Domain Search: ");
		GuiUtil.addCompLast(dns, g, new TextSetting(filerManager, dialogManager,
			"dns.search", 20));
		return dns;

	}

	private Panel NISPanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Panel nis = new Panel();
		nis.setLayout(g);

		GuiUtil.addLabel(nis, g, "NIS Enabled: ");
		GuiUtil.addComp(nis, g, new ChoiceSetting(filerManager, dialogManager,
			"options.nis.enable", yesnoChoices, onoffValues));
		GuiUtil.addLabel(nis, g, " Domain Name: ");
		GuiUtil.addCompLast(nis, g, new TextSetting(filerManager, dialogManager,
			"options.nis.domainname", 20));

		// Empty labels pad the first two columns so the server field sits under the domain name
		// field.
		GuiUtil.addLabel(nis, g, "");
		GuiUtil.addLabel(nis, g, "");
		GuiUtil.addLabel(nis, g, " NIS Servers: ");
		// NISTextSetting drops the spaces typed in the server list before it is written.
		GuiUtil.addCompLast(nis, g, new NISTextSetting(filerManager, dialogManager,
			"options.nis.servers", 20));

		// The group update switch and schedule share one row, which addCompLast ends.
		GuiUtil.addLabel(nis, g, "Update Enabled: ");
		GuiUtil.addComp(nis, g, new ChoiceSetting(filerManager, dialogManager,
			"options.nis.group_update.enable", yesnoChoices, onoffValues));
		GuiUtil.addLabel(nis, g, "Update Schedule: ");
		GuiUtil.addCompLast(nis, g, new TextSetting(filerManager, dialogManager,
			"options.nis.group_update_schedule", 5));
		return nis;

	}


	public void addHeader(SettingsPanel settings, String label) {
		// Passing null still adds a Label; only a non-null label gets the gray background.
		Component c = new Label(label);
		if (label != null)
			c.setBackground(FVUtil.bgGray);
		c.setFont(dialogManager.getBoldFixedFont());
		GridBagConstraints constraints = new GridBagConstraints();
		// Full weight and REMAINDER give the header a whole row, with its text anchored left.
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 10, 0, 10);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		settings.gridBag.setConstraints(c, constraints);
		settings.add(c);
	}

}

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
     * Parallel arrays: a choice's label and its stored value share an index, so both arrays must
     * keep the same length and order. Index 0 is an empty entry in each.
     */
    static final String fndChoices[] = {"", "Files", "NIS", "DNS"};
    static final String fndValues[] = {"", "files", "nis", "dns"};
    static final String fnChoices[] = {"", "Files", "NIS"};
    static final String fnValues[] = {"", "files", "nis"};
    /**
     * Labels and values pair by index: "Yes" stores "on", "No" stores "off".
     */
    static final String yesnoChoices[] = {"Yes", "No"};
    static final String onoffValues[] = {"on", "off"};

    /**
     * Builds the Name Service, DNS and NIS sections in that order, each a header row followed by a
     * panel that fills the rest of its row.
     */
    void addFields(SettingsPanel s) {
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(0,40,0,10);
	gbc.gridheight = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	addHeader(s, "Name Service");
	s.addToFields(NSPanel(), gbc);

	addHeader(s, "DNS");
	s.addToFields(DNSPanel(), gbc);
	
	addHeader(s, "NIS");
	s.addToFields(NISPanel(), gbc);
	
	// A null header adds an unlabelled row with no gray background, closing the last section.
	addHeader(s, null);
    }

    private Panel NSPanel() {
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	Panel NSPanel = new Panel();
	NSPanel.setLayout(gb);

	GuiUtil.addLabel(NSPanel, gb, "Hosts: ");
	// The number sets how many choices this setting shows; hosts gets 3 because it alone may also
	// use DNS.
	GuiUtil.addCompLast(NSPanel, gb, new NChoiceSetting(filerManager, dialogManager, "nsswitch.hosts", 3, fndChoices, fndValues, " "));
	GuiUtil.addLabel(NSPanel, gb, "Passwd: ");
	// These entries take only files or NIS, so they use the two-source arrays and a count of 2.
	GuiUtil.addCompLast(NSPanel, gb, new NChoiceSetting(filerManager, dialogManager, "nsswitch.passwd", 2, fnChoices, fnValues, " "));
	GuiUtil.addLabel(NSPanel, gb, "Shadow: ");
	GuiUtil.addCompLast(NSPanel, gb, new NChoiceSetting(filerManager, dialogManager, "nsswitch.shadow", 2, fnChoices, fnValues, " "));
	GuiUtil.addLabel(NSPanel, gb, "Group: ");
	GuiUtil.addCompLast(NSPanel, gb, new NChoiceSetting(filerManager, dialogManager, "nsswitch.group", 2, fnChoices, fnValues, " "));
	GuiUtil.addLabel(NSPanel, gb, "Netgroup: ");
	GuiUtil.addCompLast(NSPanel, gb, new NChoiceSetting(filerManager, dialogManager, "nsswitch.netgroup", 2, fnChoices, fnValues, " "));
	return NSPanel;
	
    }

    private Panel DNSPanel() {
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	Panel DNSPanel = new Panel();
	DNSPanel.setLayout(gb);

	GuiUtil.addLabel(DNSPanel, gb, "DNS Enabled: ");
	GuiUtil.addComp(DNSPanel, gb, new ChoiceSetting(filerManager, dialogManager, "options.dns.enable", yesnoChoices, onoffValues));
	GuiUtil.addLabel(DNSPanel, gb, "Domain Name: ");
	GuiUtil.addCompLast(DNSPanel, gb, new TextSetting(filerManager, dialogManager, "options.dns.domainname", 20));
	// dns servers
	for (int i=1; i<=3; i++) {
	    GuiUtil.addLabel(DNSPanel, gb, " ");
	    GuiUtil.addLabel(DNSPanel, gb, " ");
	    GuiUtil.addLabel(DNSPanel, gb, (i == 1)? "DNS Servers: " : "");
    	    GuiUtil.addCompLast(DNSPanel, gb, new TextSetting(filerManager, dialogManager, "dns.server"+i, 12));
	}
	GuiUtil.addLabel(DNSPanel, gb, " ");
	GuiUtil.addLabel(DNSPanel, gb, " ");
	GuiUtil.addLabel(DNSPanel, gb, "Domain Search: ");
	GuiUtil.addCompLast(DNSPanel, gb, new TextSetting(filerManager, dialogManager, "dns.search", 20));
	return DNSPanel;
    }

    private Panel NISPanel() {
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	Panel NISPanel = new Panel();
	NISPanel.setLayout(gb);

	GuiUtil.addLabel(NISPanel, gb, "NIS Enabled: ");
	GuiUtil.addComp(NISPanel, gb, new ChoiceSetting(filerManager, dialogManager, "options.nis.enable", yesnoChoices, onoffValues));
	GuiUtil.addLabel(NISPanel, gb, " Domain Name: ");
	GuiUtil.addCompLast(NISPanel, gb, new TextSetting(filerManager, dialogManager, "options.nis.domainname", 20));
	// Two empty labels fill the cells before the servers caption so it lines up with the row
	// above.
	GuiUtil.addLabel(NISPanel, gb, "");
	GuiUtil.addLabel(NISPanel, gb, "");
	GuiUtil.addLabel(NISPanel, gb, " NIS Servers: ");
	// Uses NISTextSetting so spaces typed in the server list are dropped before it is written.
	GuiUtil.addCompLast(NISPanel, gb, new NISTextSetting(filerManager, dialogManager, "options.nis.servers", 20));
	GuiUtil.addLabel(NISPanel, gb, "Update Enabled: ");
	GuiUtil.addComp(NISPanel, gb, new ChoiceSetting(filerManager, dialogManager, "options.nis.group_update.enable", yesnoChoices, onoffValues));
	GuiUtil.addLabel(NISPanel, gb, "Update Schedule: ");
	GuiUtil.addCompLast(NISPanel, gb, new TextSetting(filerManager, dialogManager, "options.nis.group_update_schedule", 5));
	return NISPanel;
    }

    /**
     * Adds a full-width, left-aligned bold row to the settings panel; a non-null title also gets a
     * gray background.
     */
    public void addHeader(SettingsPanel s, String sub) {
	Component c = new Label(sub);
	if (sub != null) {
	    c.setBackground(FVUtil.bgGray);
	}
	c.setFont(dialogManager.getBoldFixedFont());
	GridBagConstraints gc = new GridBagConstraints();
	gc.weightx = 1.0;
	gc.insets = new Insets(0,10,0,10);
	gc.fill = GridBagConstraints.NONE;
	gc.anchor = GridBagConstraints.WEST;
	gc.gridwidth = GridBagConstraints.REMAINDER;

	s.gridBag.setConstraints(c, gc);
	s.add(c);
    }

}

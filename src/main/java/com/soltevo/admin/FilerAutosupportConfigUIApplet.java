/*
 * Builds the settings form for the autosupport options. addFields stacks two panels into the given
 * SettingsPanel, and each panel holds labelled setting components bound to keys under
 * "options.autosupport". TopPanel holds a yes/no choice for the enable key. MidPanel lays out four
 * text settings in a two-column grid: each addLabel/addComp call fills the left cell and the
 * matching addLabelLast/addCompLast call ends the row.
 */
package com.soltevo.admin;

import com.soltevo.gui.GuiUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class FilerAutosupportConfigUIApplet extends FilerConfigUIApplet {

    /**
     * Paired by index with onoffValues, so a displayed "Yes" is stored as "on" and "No" as "off";
     * both arrays must keep the same length and order.
     */
    final String yesnoChoices[] = { "Yes", "No" };
    final String onoffValues[] = { "on", "off" };

    void addFields(SettingsPanel sp) {
        GridBagConstraints gc = new GridBagConstraints();
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.insets = new Insets(0,10,0,10);
	gc.gridheight = 1;

        gc.anchor = GridBagConstraints.WEST;
        // REMAINDER gives each panel a whole row, so the top panel sits above the middle one.
        gc.gridwidth = GridBagConstraints.REMAINDER;

	sp.addToFields(TopPanel(), gc);
	sp.addToFields(MidPanel(), gc);
    }

    private Panel TopPanel() {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        Panel p1 = new Panel();
        p1.setLayout(gb);

	GuiUtil.addLabel(p1, gb, "Autosupport Enabled: ");
	GuiUtil.addComp(p1, gb, new ChoiceSetting(filerManager, dialogManager, 
				"options.autosupport.enable", yesnoChoices, onoffValues));
	return(p1);
    }

    private Panel MidPanel() {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        Panel p1 = new Panel();
        p1.setLayout(gb);

	// Both labels go in first as one row, and the two matching components form the row beneath
	// them; the same label-row then component-row pattern repeats for To and Note To.
	GuiUtil.addLabel(p1, gb, "Mailhosts: ", 0);
	GuiUtil.addLabelLast(p1, gb, "From: ", 0);

	Component mailhost = new NTextSetting(filerManager, dialogManager, 
		"options.autosupport.mailhost", 5, 26, ",");
	GuiUtil.addComp(p1, gb, mailhost);

	Component from = new TextSetting(filerManager, dialogManager, 
		"options.autosupport.from", 20); 
	GuiUtil.addCompLast(p1, gb, from, GridBagConstraints.NORTH);

	GuiUtil.addLabel(p1, gb, "To: ", 0);
	GuiUtil.addLabelLast(p1, gb, "Note To: ", 0);

	Component to = new NTextSetting(filerManager, dialogManager, 
		"options.autosupport.to", 5, 26, ",");
	GuiUtil.addComp(p1, gb, to);

	Component noteTo = new NTextSetting(filerManager, dialogManager, 
		"options.autosupport.noteto", 5, 26, ",");
	GuiUtil.addCompLast(p1, gb, noteTo);

	return(p1);

    }
}

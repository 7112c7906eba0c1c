/*
 * Builds the CIFS section of a filer settings form, where addFields stacks two separately laid-out
 * panels in the settings panel's field area. Every input is a TextSetting, ComboSetting or
 * ChoiceSetting bound to a setting key and handed the inherited filerManager and dialogManager, so
 * this code only creates and places controls. The top panel holds the license, four WINS server
 * entries beside the guest, home directory and scope settings, and a comment. The bottom panel
 * holds mostly Yes/No choices and a few text options, placed in pairs with each pair closed by
 * addCompLast.
 */
package com.soltevo.admin;

import com.soltevo.gui.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class FilerCIFSConfigUIApplet extends FilerConfigUIApplet{
    Label l;
    /**
     * Holds one entry only, so the license combo offers just the not-licensed state, stored as the
     * lower-case value at the same index.
     */
    final String[] licenseChoices = {"Not Licensed"};
    final String[] licenseValues = {"not licensed"};
    final String[] workdomChoices = {"No", "Yes"};
    final String[] workdomValues = {"no", "yes"};
    /**
     * Paired by position with onoffValues, so Yes is stored as on and No as off; reordering one
     * array without the other would invert every toggle in BottomPanel.
     */
    final String[] yesnoChoices = {"Yes", "No"};
    final String[] onoffValues = {"on", "off"};
    final String[] authChoices = {"/etc/passwd", "*automatic"};
    final String[] authValues = {"/", "*automatic"};
    /**
     * Passed as both labels and values for Access Semantics, so the stored value is the displayed
     * text itself.
     */
    final String[] typeChoices = {"UNIX", "PC"};

    void addFields(SettingsPanel sp)
    {
        GridBagConstraints gc = new GridBagConstraints();
        // REMAINDER closes the grid row after each panel, so TopPanel sits above BottomPanel, both
        // stretched horizontally with 10-pixel left and right insets.
        gc.fill = gc.HORIZONTAL;
        gc.insets = new Insets(0, 10, 0, 10);
        gc.gridheight = 1;
        gc.anchor = gc.WEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        sp.addToFields(TopPanel(), gc);
        sp.addToFields(BottomPanel(), gc);
    }

    /**
     * Each panel gets its own GridBagLayout, so column widths chosen here do not affect the bottom
     * panel's columns.
     */
    private Panel TopPanel() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Panel fields = new Panel();
        fields.setLayout(layout);

        GuiUtil.addLabel(fields, layout, "CIFS License: ");
        GuiUtil.addCompLast(fields, layout,
            new ComboSetting(filerManager, dialogManager,
     "cifs.license",
			     licenseChoices,
			     licenseValues,
			     "Code",
			     0x10));
        GuiUtil.addVerticalSpacer(fields, layout, 5);
        // WINS server fields are interleaved with the right-hand column settings
        int i = 0;
        GuiUtil.addLabel(fields, layout, "WINS Servers: ");
        GuiUtil.addComp(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
                "cifs.ip"+i++,
				0xE));
        GuiUtil.addLabel(fields, layout, "Guest Account: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.guest_account",
				10));
        // A blank caption keeps this WINS field in the same column as the first one under the WINS
        // Servers caption.
        GuiUtil.addLabel(fields, layout, "");
        GuiUtil.addComp(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
                "cifs.ip"+i++,
				0xE));
        GuiUtil.addLabel(fields, layout, "Home Directory: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.home_dir",
				10));
        GuiUtil.addLabel(fields, layout, "");
        GuiUtil.addComp(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"cifs.ip"+i++,
				0xE));
        GuiUtil.addLabel(fields, layout, "Scope ID: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.scopeid",
				0x10));
        // i is 3 here, so this field is bound to cifs.ip3.
        GuiUtil.addLabel(fields, layout, "");
        GuiUtil.addComp(fields, layout,
		    new TextSetting(filerManager,
			    dialogManager,
			    "cifs.ip"+i,
			    0xE));

        // No right-hand setting follows the fourth WINS field, so a blank label and a blank
        // component close that row.
        GuiUtil.addLabel(fields, layout, "");
        GuiUtil.addCompLast(fields, layout,
            new Label(""));
        GuiUtil.addVerticalSpacer(fields, layout, 5);
        GuiUtil.addLabel(fields, layout, "Comment: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
			    dialogManager,
			    "cifs.comment",
			    40));
        GuiUtil.addVerticalSpacer(fields, layout, 5);
        return fields;
    }

    private Panel BottomPanel() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Panel fields = new Panel();
        fields.setLayout(layout);
        GuiUtil.addLabel(fields, layout, "Access Semantics: ");
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "cifs.semantics", typeChoices,typeChoices));
        // The two blank components fill the right-hand columns so the auditing row starts on a new
        // line.
        GuiUtil.addComp(fields, layout, new Label(""));
        GuiUtil.addCompLast(fields, layout, new Label(""));
        GuiUtil.addLabel(fields, layout, "Access auditing: ");
        // Shows Yes or No but stores on or off through the parallel arrays; the symlink, oplocks,
        // gid and snapshot choices below follow the same pairing.
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.access_logging.enable", yesnoChoices,onoffValues));
        GuiUtil.addLabel(fields, layout, "Access Logfile: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.access_logging.file_name",
				12));

        GuiUtil.addLabel(fields, layout, "Enable symlinks: ");
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.symlinks.enable", yesnoChoices,onoffValues));

        GuiUtil.addLabel(fields, layout, "Symlink cycle guard: ");
        GuiUtil.addCompLast(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.symlinks.cycleguard", yesnoChoices,onoffValues));
        GuiUtil.addLabel(fields, layout, "Oplocks Enabled: ");
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.oplocks.enable", yesnoChoices,onoffValues));
        GuiUtil.addLabel(fields, layout, "Idle timeout: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.idle_timeout",
				8));

        GuiUtil.addLabel(fields, layout, "Perm check use gid: ");
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.perm_check_use_gid", yesnoChoices,onoffValues));
        GuiUtil.addLabel(fields, layout, "Netbios aliases: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.netbios_aliases",
				10));

        GuiUtil.addLabel(fields, layout, "Show Snapshot: ");
        GuiUtil.addComp(fields, layout,
		    new ChoiceSetting(filerManager, dialogManager,
							  "options.cifs.show_snapshot", yesnoChoices,onoffValues));
        GuiUtil.addLabel(fields, layout, "Search Domains: ");
        GuiUtil.addCompLast(fields, layout,
		    new TextSetting(filerManager,
				dialogManager,
				"options.cifs.search_domains",
				10));
        GuiUtil.addVerticalSpacer(fields, layout, 5);
        return fields;
    }
}

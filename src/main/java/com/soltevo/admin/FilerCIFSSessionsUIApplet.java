/*
 * Shows the filer's CIFS sessions in a panel. init lays out a bold column header, a fixed-font
 * text area and a Reload button. Pressing Reload runs "cifs sessions" through the inherited
 * execute and puts into the text area only the output that follows the "====" separator and the
 * one line after it. init loads nothing, so the area stays empty until Reload is pressed.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class FilerCIFSSessionsUIApplet extends FilerTaskUIApplet {

    TextArea  sessions;
    Button    reloadButton;
    boolean loaded = false;

    public void init() {
        super.init();
        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  c1 = new GridBagConstraints();

        this.setLayout(gridbag);

        c1.fill = GridBagConstraints.NONE;

        c1.insets = new Insets(5,5,5,5);


        Component header = new Label(" PC (user)                 #shares   #files");
        header.setFont(dialogManager.getBoldFixedFont());
        c1.anchor = GridBagConstraints.WEST;
        c1.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(header, c1);
        this.add(header);

        sessions = new CmdText(10, 40, dialogManager.getPlainFixedFont());
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.weightx = 1.0;
        gridbag.setConstraints(sessions, c1);
        this.add(sessions);


        Container panel = new Panel();
        reloadButton = new Button("Reload");
        panel.add(reloadButton);
        c1.anchor = GridBagConstraints.CENTER;
        c1.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(panel, c1);
        this.add(panel);


    }

    public boolean action (Event event, Object obj) {
        if( event.target == reloadButton ) {
            reload();
            return true;
        }
        return true;
    }

    /**
     * Passes force as true, so the loaded flag cannot skip the load; any exception that escapes
     * loadValues is dropped here.
     */
    public void reload() {
        try
        {
          loadValues(true);
        } catch (Exception ex)
        {};
    }

    void loadValues(boolean force) throws Exception {
        String str;

        // don't load, just return!
        if((force == false) && (loaded == true))
            return;

        // Clearing first means the area stays empty when the output is null, has no "====" line,
        // or has nothing after the separator and the line following it.
        sessions.setText("");
        try {
            str = execute("cifs sessions");
            if(str != null) {
                str = str.trim();

                StringTokenizer st2 = new StringTokenizer(str, "\n");
                
                // pass over headers
                while(st2.hasMoreTokens()) {
                    if(st2.nextToken().startsWith("====")) {
                        break;
                    }
                }

                // pass over blank line
                if(st2.hasMoreTokens()) {
                    st2.nextToken();
                }

                if(st2.hasMoreTokens()) {
                    // nextToken("") switches to an empty delimiter set, so the remaining output,
                    // newlines included, comes back as one token.
                    sessions.setText(st2.nextToken(""));
                }
            }
        } catch (Exception ex) {
        }
        // Reached even when execute throws, because the catch above swallows the error.
        sessions.enable(true);
    }

};

/*
 * Shows cluster failover status and runs cf commands against the filer. init builds the layout,
 * fills a partner label from the output of "cf partner", and adds a status text area and a row of
 * command buttons. action maps each button to a command; the forced and CIFS giveback variants
 * first ask for confirmation through DoCommandCallback. doCfCommand runs a command and shows its
 * output as an alert, then polls "cf status" while the cluster reports a transitional state, and
 * finally shows the status text. loadValues runs a status query once unless it is forced.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;
import com.soltevo.util.Debug;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class FilerCFControlUIApplet extends FilerTaskUIApplet {

    TextArea    cfStatus;

    Button      reloadStatusButton;
    Button      cfEnableButton;
    Button      cfDisableButton;
    Button      takeoverButton;
    Button      givebackButton;
    Button      forceTakeoverButton;
    Button      forceGivebackButton;
    Button      givebackCIFSButton;
    boolean     loaded = false;
    /**
     * Prefix for the partner label text; init appends the partner name to it or clears it.
     */
    String	partnerbuf = "Partner:";
    Label	partner = new Label("");
    Label	blankline = new Label("");
    Label	header = new Label("Cluster Status");

    public void init() {
	if (Debug.isOn) {
	    System.out.println("Enter init:");
	}
	super.init();
        setBackground(Color.white);
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        this.setLayout(gb);

	// intialize the gridbag constraints
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.weighty = 0.3;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(0,10,0,10);

	// insert a vertical spacer
	vertispacer(gb);

	// set up for "partner" label
	try {
	    String partnerstr=execute("cf partner");
	    StringTokenizer st = new StringTokenizer(partnerstr);
	    // Only the first whitespace-separated token of the "cf partner" output is used. A token
	    // starting with "Clust" blanks the label; otherwise output "filer2 ..." gives
	    // "Partner:filer2", and empty output leaves just "Partner:". If the command throws, the
	    // label keeps its empty initial text.
	    if (st.hasMoreTokens()) {
		String tmp = st.nextToken();
		if (!tmp.startsWith("Clust")) {
                    partnerbuf=partnerbuf+tmp;
		} else {
		    partnerbuf = "";
		}
	    }
	    partner.setText(partnerbuf);
	} catch (Exception e) {
	}
        partner.setFont(dialogManager.getBoldFixedFont());
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill    = GridBagConstraints.HORIZONTAL;
	gb.setConstraints(partner, c);
	add(partner);

	// add 1 blank line
	gb.setConstraints(blankline, c);
	add(blankline);

	// add a header
	header.setFont(dialogManager.getBoldFixedFont());
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(header, c);
	add(header);

	// set up for text area displaying non-button text
	cfStatus = new CmdText(3,80,dialogManager.getPlainFixedFont());
	// The status area and the button row take vertical weights 2 and 3 against the spacers' 1, so
	// together they get most of the extra height.
	c.weighty = 2;
	c.fill    = GridBagConstraints.BOTH;
	gb.setConstraints(cfStatus, c);
	add(cfStatus);

	Container buttonHolder = new Panel();
	buttonHolder.setLayout(new FlowLayout(FlowLayout.CENTER));
	reloadStatusButton = new Button("Refresh");
	cfEnableButton = new Button("Enable Takeover");
	cfDisableButton = new Button("Disable Takeover");
	takeoverButton = new Button("Initiate Takeover");
	givebackButton = new Button("Initiate Giveback");
	givebackCIFSButton = new Button("Initiate Giveback and Clean Up for CIFS");
	forceTakeoverButton = new Button("Force Takeover");
	forceGivebackButton = new Button("Force Giveback");

	buttonHolder.add(reloadStatusButton);
	buttonHolder.add(cfEnableButton);
	buttonHolder.add(cfDisableButton);
	buttonHolder.add(takeoverButton);
	buttonHolder.add(givebackButton);
	buttonHolder.add(givebackCIFSButton);

	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weighty = 3;
	c.fill    = GridBagConstraints.BOTH;
	gb.setConstraints(buttonHolder, c);
	add(buttonHolder);

	// insert another vertical spacer
	vertispacer(gb);

    }

    /**
     * Adds a full-row label with vertical weight 1 that absorbs spare height above and below the
     * content.
     */
    private void vertispacer(GridBagLayout gb){
        GridBagConstraints c = new GridBagConstraints();
	c.gridwidth=c.REMAINDER;
	c.weighty=1;
	c.fill = GridBagConstraints.VERTICAL;
	Label empty = new Label(" ");
	gb.setConstraints(empty,c);
	add(empty);
    }

    public boolean action(Event e, Object o) {
	if (Debug.isOn) {
	    System.out.println("Enter action:");
	}
	if (e.target == reloadStatusButton) {
	    doCfCommand("cf status");
	} else if (e.target == cfEnableButton) {
	    doCfCommand("cf enable");
	} else if (e.target == cfDisableButton) {
	    doCfCommand("cf disable");
	} else if (e.target == takeoverButton) {
	    doCfCommand("cf takeover");
	} else if (e.target == givebackButton) {
	    doCfCommand("cf giveback");
	} else if (e.target == forceTakeoverButton) {
	    // These commands are not run directly; DoCommandCallback carries the command string so it
	    // runs only after the user confirms.
	    dialogManager.poseConfirm("Do you really want to force a\ntakeover of your partner?", new DoCommandCallback(this, "cf forcetakeover"));
	} else if (e.target == forceGivebackButton) {
	    dialogManager.poseConfirm("Do you really want to force a\ngiveback to your partner?", new DoCommandCallback(this, "cf forcegiveback"));
	} else if (e.target == givebackCIFSButton) {
	    dialogManager.poseConfirm("Do you really want to do a giveback and terminate all\noutstanding CIFS sessions and dump processes ?", new DoCommandCallback(this, "cf giveback -f"));
	} else {
	    System.out.println("CFControlUIApplet: Unrecognized target? ");
	}
	return true;
    }
    void loadValues(boolean initializationFlag) throws Exception {
	if (initializationFlag || !loaded) {
	    doCfCommand("cf status");
	    loaded = true;
	}
    }

    void doCfCommand(String cmd) {

	// The poll loop counts from 10 down to 0, so it makes at most 11 status checks, sleeping one
	// second after each check that is still in transition.
	int repeatTimes=10;

	// status texts that mean the cluster is still changing state
	String stateTrans_string[] = {
	    "(waiting for partner enable)",
	    "(unsynchronized log)"
	};

	if (Debug.isOn) {
	    System.out.println("doCfCommand cmd:" + cmd);
	}
	// Cleared up front so stale output is not shown while the command runs; during polling the
	// area shows one dot per check that is still in transition.
	cfStatus.setText("");
	try {
	    String status =  execute(cmd);
	    boolean stateTrans;

	    // A status query shows its output directly; any other command shows non-empty output as an
	    // alert and then waits for the state to settle.
	    if (!cmd.equals("cf status")) {
		if (!status.equals("")) {
		    dialogManager.poseAlert(status);
		}
		cfStatus.setText("");
		for (int i=repeatTimes; i>=0; i--) {
		    status = execute("cf status");
		    stateTrans = false;
		    for (int j=0; j<stateTrans_string.length; j++) {
			// Status text containing any listed phrase counts as still changing; for example,
			// output with "(unsynchronized log)" adds a dot and waits a second before the next
			// check.
			if (status.indexOf(stateTrans_string[j])>= 0) {
			    stateTrans = true;
			    break;
			}
		    }
		    if (!stateTrans){
			break;
		    } 
		    String tmpstr = cfStatus.getText();
		    tmpstr = tmpstr+".";
		    cfStatus.setText(tmpstr);

		    // sleep for some time
		    try {
			Thread.sleep(1000);
		    } catch (Exception ex) {
		    }
		}
	    }
	    // After the loop this is the last status read, which can still be transitional if all
	    // checks were used; if any execute call throws, the area keeps whatever it last showed.
	    cfStatus.setText(status);
	} catch (Exception e) {
	}
	cfStatus.enable(true);
    }
}

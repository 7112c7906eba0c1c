/*
 * Runs the shell commands uptime, netstat -i and df through the inherited execute method and shows
 * their output in one label and two monospaced text areas, each under a bold header row. init
 * builds the layout once, and the Reload button sends control through action to reload and then to
 * loadValues(true), which refills all three fields.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class FilerStatusUIApplet extends FilerTaskUIApplet {

	Label uptime;
	TextArea netstati;
	TextArea df;
	Button reloadButton;

	/**
	 * loadValues returns early only when force is false and this is true.
	 */
	boolean loaded = false;

	public void init() {
		super.init();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(gb);

		gbc.insets = new Insets(0, 10, 0, 10);
		gbc.weightx = 1.0; // grow to fill the available horizontal space

		Label ut_l = new Label("Uptime");
                Font bold = dialogManager.getBoldFixedFont();
		Font monospaced = dialogManager.getPlainFixedFont();
		ut_l.setFont(bold);
		gbc.fill = GridBagConstraints.NONE;	// do not grow
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(ut_l, gbc);
		add(ut_l);

		uptime = new Label("");
		uptime.setFont(monospaced);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(uptime, gbc);
		add(uptime);

		gbc.fill = GridBagConstraints.HORIZONTAL;	// do grow
		Label ni_l = new Label("Iface Mtu  Network     Address     Ipkts    Ierrs Opkts    Oerrs Collis Queue ");
		ni_l.setFont(bold);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(ni_l, gbc);
		add(ni_l);

		netstati = new CmdText(9,80,monospaced);
		gb.setConstraints(netstati, gbc);
		add(netstati);

		Label df_l = new Label("Filesystem             kbytes       used      avail  capacity  Mounted on");
		df_l.setFont(bold);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(df_l, gbc);
		add(df_l);

		df = new CmdText(9,80,monospaced);
		gb.setConstraints(df, gbc);
		add(df);

		// gbc is shared and only partly reset, so the HORIZONTAL fill set before the interface
		// header still holds here and the panel stretches across the width.
		Panel reloadPanel = new Panel();
		reloadButton = new Button("Reload");
		reloadPanel.add(reloadButton);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(reloadPanel, gbc);
		add(reloadPanel);
	}

	/**
	 * Returns true for every event, so none is passed on, including events that did not come from
	 * the button.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target == reloadButton)
			reload();
		return true;
	}

	/**
	 * Any exception from loadValues is dropped, so a failed reload just leaves the fields as
	 * loadValues left them.
	 */
	public void reload() {
		try {
			loadValues(true);
		} catch (Exception e) {
		}
	}

	void loadValues(boolean force) throws Exception {
		String tmp;
		if (!force && loaded) return;
		// Clearing first means a command that fails or returns null leaves its field blank rather
		// than stale.
		uptime.setText("");
		netstati.setText("");
		df.setText("");
		// One try covers all three commands, so if netstat throws, df is never run and stays
		// blank.
		try {
			tmp = execute("uptime");
			if (tmp != null)
				uptime.setText(tmp.trim());
		
			tmp = execute("netstat -i");
			if (tmp != null) {
				tmp = tmp.trim();
				StringTokenizer st = new StringTokenizer(tmp, "\n");
				if (st.hasMoreTokens())	st.nextToken();   // dump first line
				// After the header line, nextToken("") returns the rest of the text starting with
				// its newline, so "h\na\nb" yields "\na\nb".
				if (st.hasMoreTokens()) netstati.setText(st.nextToken(""));
			}
			tmp = execute("df");
			if (tmp != null) {
				tmp = tmp.trim();
				StringTokenizer st = new StringTokenizer(tmp, "\n");
				if (st.hasMoreTokens())	st.nextToken();   // dump first line
				if (st.hasMoreTokens()) df.setText(st.nextToken(""));
			}
		} catch (Exception e) {}

		toTop(netstati);
		toTop(df);

		uptime.enable(true);
		netstati.enable(true);
		df.enable(true);
	}

	/**
	 * Replaces the first character with itself at offset 0, leaving the text unchanged, and does
	 * nothing on empty text.
	 */
	private void toTop(TextArea ta) {
		int offset=0;
		String txt = ta.getText();
		if (txt != null && txt.length() > 0)
			ta.replaceText(txt.substring(0, 1), offset, offset+1);
	}
}

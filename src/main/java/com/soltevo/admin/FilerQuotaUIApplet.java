/*
 * Shows what the filer returns for "quota report" in a fixed-font text area, with a Reset button
 * below it. Reset and reload both call loadValues(true), so the report is fetched again each time.
 * When the output mentions that quotas are off, a placeholder replaces it and the area is disabled
 * until a later load gets through.
 */
package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

public class FilerQuotaUIApplet extends FilerTaskUIApplet
{
	TextArea		report;
	Button			reloadButton;

	boolean			loaded = false;

	public void init()
	{
		super.init();

		// Create layout manager and get default constraints
		GridBagLayout gl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// Set the layout (install the layout manager)
		setLayout(gl);

		Font boldFixedFont = dialogManager.getBoldFixedFont();
		Font plainFixedFont = dialogManager.getPlainFixedFont();

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 10, 0, 10);

		// Add the 'report' TextArea component that displays the output of "quota report"
		gbc.weightx = 1.0;
		report = new CmdText(14, 80, plainFixedFont);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gl.setConstraints(report, gbc);
		add(report);

		// Add Reset button
		Container row = new Panel();
		reloadButton = new Button("Reset");
		row.add(reloadButton);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gl.setConstraints(row, gbc);
		add(row);
	}

	public boolean action(Event evt, Object arg)
	{
		// Every event is reported as handled, including events not from the Reset button.
		if (evt.target == reloadButton)
			reload();
		return true;
	}

	public void reload()
	{
		// Failures are dropped silently, and the area keeps whatever loadValues last left in it.
		try { loadValues(true); } catch (Exception e) { }
	}

	// Load info to fill "report" components
	void loadValues(boolean force) throws Exception
	{
		// With force false, an already loaded report is kept; reload always passes true.
		if (!force && loaded)
			return;
		// Cleared first so that a null result or a failed command leaves the area empty instead of
		// showing the previous report.
		report.setText("");
		try
		{
			String str = execute("quota report");

			if (str != null)
			{
				if (str.indexOf("quotas are off") != -1)
				{
					report.setText("<quotas are off>");
					report.enable(false);
					// Returns before the enable(true) below, so the area stays disabled.
					return;
				}
				report.setText(str);
				toTop(report);
			}
		}
		catch (Exception e) { }
		// Also reached after a failure or null output, which re-enables an area that an earlier
		// "quotas are off" result disabled.
		report.enable(true);
	}

	private void toTop(TextArea ta)
	{
		// The first character is replaced with itself, so the text is unchanged; on empty output
		// substring(0, 1) throws, and loadValues' catch absorbs that.
		ta.replaceText(ta.getText().substring(0, 1), 0, 1);
	}
}

/*
 * Edits the quotas file as a table with Insert, Modify and Delete. Apply first passes the target
 * of each tree-type row to QuotaCmdModule.qtree, then saves the file and reloads the list. It then
 * resizes quotas on each volume, turns quotas off and on where a resize returns false, and posts
 * one notice if any volume needed that. hadSaveError carries over between Apply presses.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CmdParserException;
import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.QuotaCmdModule;
import com.soltevo.cmd.QuotasFileModule;
import com.soltevo.cmd.VolumeCmdModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerQuotasFileUIApplet extends FilerListUIApplet
{
	LineObject hdr;
	/**
	 * Set by any failure in doresize_ifneeded and cleared once a volume's resize step completes;
	 * while set, the next volume is handled even if its quotas read as disabled.
	 */
	boolean hadSaveError = false;
	/**
	 * Reset at the start of each volume pass and set when any volume was turned off and on.
	 */
	boolean offon_needed;

	public FilerQuotasFileUIApplet()
	{
		try
		{
			String[]	labels = {"Quota Target ", "Type ", "Disk ", "Files"};
			hdr = new LineObject(labels);
		} catch (Exception e) { }
	}

	public void init()
	{
		super.init();
		addTableList(500, 12, this);
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert", CREATE);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	Vector GetLines() throws Exception
	{
		return new QuotasFileModule(filerManager).LoadFromFiler();
	}

	public long Supports()
	{
		return SAVE | super.Supports();
	}

	public long Supports(ListObject o)
	{
		return SAVE | MODIFY | CREATE | Supports() | super.Supports(o);
	}

	public boolean Supports(long op)
	{
		if ((Supports() & op) == 0)
			return false;
		return true;
	}

	public boolean Handle(long command, int index)
	{
		if ((command & ~BUTTONMASK) == SAVE)
		{
			QuotaCmdModule qcmod = new QuotaCmdModule(filerManager, null);
			try
			{
				for (int i = 0; i < lineList.length(); i++)
				{
					LineObject o = (LineObject)(lineList.elementAt(i));
					// Rows whose column count is not five, or whose type column is not "tree", are
					// skipped.
					if (o.cols.length != 5 || !o.cols[1].equals("tree"))
						continue;
					String qt = o.cols[0];
					// Targets outside /vol/ lose their first character, so "/q1" becomes "q1"
					// while "/vol/v0/q1" is passed whole.
					if (!qt.startsWith("/vol/"))
						qt = qt.substring(1);
					qcmod.qtree(qt);
				}
			}
			catch (CmdParserException e)
			{
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
			catch(Exception e)	{ }
			// Reached unless a CmdParserException stopped Apply above; any other failure there
			// just ends the qtree loop early, and the save still goes ahead.
			try
			{
				new QuotasFileModule(filerManager).SaveToFiler(lineList.objs);
				isModified = false;
				reload();
			}
			catch(Exception e)	{ dialogManager.poseAlert(e.getMessage()); return false; }

			VolumeCmdModule vol_mgr = new VolumeCmdModule(filerManager);
			String[] vols;
			try {
				vols = vol_mgr.getVolumeNames();
			}
			catch (Exception e) {
				System.err.println("Exception while trying to get volume names, msg=" + e.getMessage());
				// The file is already saved at this point, but no volume is resized and Apply
				// reports false.
				return false;
			}
			offon_needed = false;
			for (int i=0; i<vols.length; ++i) {	// need to compute each vol
				// The first volume that fails ends the pass, so later volumes are skipped and no
				// notice is posted, even when earlier volumes were turned off and on.
				if (!doresize_ifneeded(vols[i]))
					return false;
			}
			if (offon_needed)
				dialogManager.poseConfirm("To enable those changes, quotas are being turned off and back on.\nThis may take some time.  The Quota Report will show if initialization is still underway.", new QuotasMessageCallback());
			return true;
		}
		return super.Handle(command, index);
	}

	private boolean doresize_ifneeded(String vol)
	{
		QuotaCmdModule qcmod = new QuotaCmdModule(filerManager, vol);
		try
		{
			// Volumes with quotas disabled are left alone unless the previous call recorded a
			// failure.
			if (hadSaveError || qcmod.getEnabled()) {
				if (!qcmod.resize())
				{
					// Off and then on again is used only when resize returns false.
					qcmod.setEnabled(false);
					qcmod.setEnabled(true);
					offon_needed = true;
				}
				hadSaveError = false;
			}
			return true;
		}
		catch (CmdParserException e)
		{
			// Only parser errors raise an alert; other failures just set the flag and return
			// false.
			hadSaveError = true;
			dialogManager.poseAlert(e.getMessage());
			return false;
		}
		catch(Exception e)	{ hadSaveError = true; return false; }
	}

	public boolean Handle(long command, LineObject o, int index)
	{
		long cmd = command & ~BUTTONMASK;
		if (cmd == CREATE)
		{
			if (!lockFrame())
				return false;
			setFrame(new NewQuotasFrame(this, o, index));
			return true;
		}
		if (cmd == MODIFY)
		{
			if (!lockFrame())
				return false;
			setFrame(new ModQuotasFrame(this, o, index));
			return true;
		}
		return super.Handle(command, o, index);
	}

	public String listString() { return hdr.listString(); }
	public String[] listStrings() { return hdr.listStrings(); }
	public GridBagConstraints[] listConstraints() { return hdr.listConstraints(); }
}

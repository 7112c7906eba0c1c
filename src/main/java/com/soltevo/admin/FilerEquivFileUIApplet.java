/*
 * Edits a table of host and user entries on the filer, shown as a list with Host/IP, User and
 * Comment columns. Rows come from EquivFileModule.LoadFromFiler. Apply writes the whole list back
 * through SaveToFiler, clears the modified flag and reloads. Insert and Modify open NewEquivFrame
 * or ModEquivFrame for the chosen row, and other commands go to the base list applet.
 */
package com.soltevo.admin;

import com.soltevo.cmd.EquivFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerEquivFileUIApplet extends FilerListUIApplet
{
	LineObject hdr;

	public FilerEquivFileUIApplet()
	{
		// A failure building the header is ignored, leaving hdr null.
		try {
			String c[] = {"Host/IP ","User (on host) ","Comment"};
			hdr = new LineObject(c);
		}
		catch (Exception e) {
		}
	}

	public void init()
	{
		super.init();
		addTableList(500,12,this);
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert", CREATE);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	Vector GetLines()
		throws Exception
	{
		return new EquivFileModule(filerManager).LoadFromFiler();
	}

	public long Supports()
	{
		// Adds the Apply command to the base commands.
		return SAVE | super.Supports();
	}

	public long Supports(ListObject t)
	{
		// Adds Insert and Modify for a selected row.
		return CREATE | MODIFY |
			Supports() | super.Supports(t);
	}

	public boolean Supports(long which)
	{
		// True when any bit of which is in Supports(); e.g. SAVE|CREATE counts because SAVE does.
		if ((Supports() & which) == 0)
			return false;
		return true;
	}

	public boolean Handle(long which, int index)
	{
		// The low 16 bits are not part of the command
		if ((which & ~BUTTONMASK) == SAVE)
		{
			try {
				EquivFileModule efm= new EquivFileModule(filerManager);
				efm.SaveToFiler(lineList.objs);
				// Cleared only after SaveToFiler returns, so a failed save keeps the list marked
				// modified.
				isModified = false;
				reload();
				 return true;
			}
			catch (Exception e) {
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
		}
				
		return super.Handle(which,index);
	}

	public boolean Handle(long which, LineObject t, int index)
	{
		long command = which & ~BUTTONMASK;
		if (command == CREATE)
		{
			// If lockFrame fails, no frame is opened and false is returned.
			if (!lockFrame()) return false;
			setFrame(new NewEquivFrame(this, t, index));
			return true;
		}
		else if (command == MODIFY)
		{
			if (!lockFrame()) return false;
			setFrame(new ModEquivFrame(this, t, index));
			return true;
		}
		return super.Handle(which,t,index);
	}

	public String listString()
	{
		return hdr.listString();
	}

	public String[] listStrings()
	{
		return hdr.listStrings();
	}

	public GridBagConstraints[] listConstraints()
	{
		return hdr.listConstraints();
	}
}

package com.soltevo.admin;

import com.soltevo.cmd.EquivFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;
import com.soltevo.gui.ListOwnerObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * Editor for the host equivalence file, shown as a table.
 */
public class FilerEquivFileUIApplet extends FilerListUIApplet
{
	LineObject hdr;

	public FilerEquivFileUIApplet()
	{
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
		addTableList(500,12,(ListOwnerObject)this);
		// Command codes keep flags in the low 16 bits; 1048584 is 1048576 plus 8.
		addButton("Apply", 1048584L);
		addButton("Insert", 131072L);
		addButton("Modify", 524288L);
		addButton("Delete", 262144L);
	}

	Vector GetLines()
		throws Exception
	{
		EquivFileModule efm = new EquivFileModule(filerManager);
		return efm.LoadFromFiler();
	}

	public long Supports()
	{
		// Adds the Apply command, 0x100000, to the base commands.
		return 0x100000L | super.Supports();
	}

	public long Supports(ListObject t)
	{
		// 0xa0000 adds Insert (0x20000) and Modify (0x80000) for a selected row.
		return 0xa0000L |
			Supports() | super.Supports(t);
	}

	public boolean Supports(long which)
	{
		if ((Supports() & which) == 0)
			return false;
		return true;
	}

	public boolean Handle(long which, int index)
	{
		// The low 16 bits are not part of the command
		if ((which & ~0xffffL) == 1048576L)
		{
			try {
				EquivFileModule efm= new EquivFileModule(filerManager);
				efm.SaveToFiler(lineList.objs);
				// The flag is cleared only after a save succeeds; a failure keeps the edits marked
				// unsaved.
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
		long command = which & ~0xffffL;
		if (command == 131072L)
		{
			// Only one edit frame may be open at a time.
			if (!lockFrame()) return false;
			NewEquivFrame f = new NewEquivFrame(this, t, index);
			setFrame(f);
			return true;
		}
		else if (command == 524288L)
		{
			if (!lockFrame()) return false;
			ModEquivFrame f = new ModEquivFrame(this, t, index);
			setFrame(f);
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

package com.soltevo.admin;

import com.soltevo.cmd.HostsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;
import com.soltevo.gui.ListOwnerObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * Editor for the hosts file, shown as a table.
 */
public class FilerHostsFileUIApplet extends FilerListUIApplet
{
	LineObject hdr;

	public FilerHostsFileUIApplet()
	{
		String c[] = {"IP ","Host Name ","Aliases"};
		hdr=new LineObject(c);
	}

	public void init()
	{
		super.init();
		addTableList(470,12,(ListOwnerObject)this);
		// 1048584 is Apply (1048576) plus low flag bits 8.
		addButton("Apply", 1048584L);
		addButton("Insert", 131072L);
		addButton("Modify", 524288L);
		addButton("Delete", 262144L);
	}

	Vector GetLines()
		throws Exception
	{
		HostsFileModule hfm = new HostsFileModule(filerManager);
		return hfm.LoadFromFiler();
	}

	public long Supports()
	{
		return 0x100000L | super.Supports();
	}

	public long Supports(ListObject t)
	{
		// 0xa0000 adds Insert and Modify for a selected row.
		return 0xa0000L|
			Supports() | super.Supports(t);
	}

	public boolean Supports(long which)
	{
		if ((Supports()&which)==0)
			return false;
		return true;
	}

	public boolean Handle(long which, int index)
	{
		// The low 16 bits are not part of the command
		if ((which & ~0xffffL) == 1048576L)
		{
			try {
				HostsFileModule hfm = new HostsFileModule(filerManager);
				hfm.SaveToFiler(lineList.objs);
				// Cleared only after a successful save; on failure the edits stay marked unsaved.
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
			NewHostsFrame f = new NewHostsFrame(this, t, index);
			setFrame(f);
			return true;
		}
		else if (command == 524288L)
		{
			if (!lockFrame()) return false;
			ModHostsFrame f = new ModHostsFrame(this, t, index);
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

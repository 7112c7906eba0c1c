package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.cmd.CmdParserException;
import com.soltevo.cmd.CommandModule;
import com.soltevo.cmd.IfconfigCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.PrefixesFileModule;
import com.soltevo.cmd.RWFileCmdModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.StringTokenizer;
import java.util.Vector;

public class FilerPrefixesFileUIApplet extends FilerListUIApplet
{
	LineObject	hdr;

	public FilerPrefixesFileUIApplet()
	{
		String[]	labels = {"Prefix ", "Host Names/Addrs "};
		hdr = new LineObject(labels);
	}

	public void init()
	{
		super.init();
		addTableList(470, 12, this);
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert", CREATE);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	Vector GetLines() throws Exception
	{
		return new PrefixesFileModule(filerManager).LoadFromFiler();
	}

	public long Supports()
	{
		return SAVE | super.Supports();
	}

	public long Supports(ListObject o)
	{
		return MODIFY | CREATE | Supports() | super.Supports(o);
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
			try
			{
				new PrefixesFileModule(filerManager).SaveToFiler(lineList.objs);
				// modify /etc/rc so vh aliases match current list
                CreateVH(lineList.objs);
				isModified = false;
				reload();
				return true;
			}
			catch(Exception e)	{ dialogManager.poseAlert(e.getMessage()); }
			return false;
		}
		return super.Handle(command, index);
	}

	public boolean Handle(long command, LineObject o, int index)
	{
		long cmd = command & ~BUTTONMASK;
		if (cmd == CREATE)
		{
			if (!lockFrame())
				return false;
			setFrame(new NewPrefixFrame(this, o, index));
			return true;
		}
		if (cmd == MODIFY)
		{
			if (!lockFrame())
				return false;
			setFrame(new ModPrefixFrame(this, o, index));
			return true;
		}
		return super.Handle(command, o, index);
	}

	public String listString() { return hdr.listString(); }
	public String[] listStrings() { return hdr.listStrings(); }
	public GridBagConstraints[] listConstraints() { return hdr.listConstraints(); }

	// Rewrites the virtual host block in /etc/rc with one "ifconfig vh alias"
	// line per host of each entry, and adds those aliases on the filer.
    void CreateVH(Vector v) throws AuthException
    {
		RWFileCmdModule rwf = new RWFileCmdModule(filerManager);
		Vector vrc = null;
		// An /etc/rc that cannot be read is not rewritten, or all but the aliases would be lost.
		try { vrc = rwf.readFileVector("/etc/rc"); }
		catch (Exception e) { dialogManager.poseAlert(e.getMessage()); return; }
		int bvh = 0;
		int evh = 0;
		int vhins = -1;
		int ific = -1;
		for (int i = 0; i < vrc.size(); i++)
		{
			String vrs = (String)vrc.elementAt(i);
			if (vrs.equals("# Begin HTTPD Virtual Hosts (created by FilerView -- do not edit)"))
			{
				bvh = 1;
				vhins = i + 1;
				for (int j = vhins; j < vrc.size(); j++)
				{
					vrs = (String)vrc.elementAt(j);
					if (vrs.equals("# End HTTPD Virtual Hosts"))
					{
						evh = 1;
						// drop the old alias lines between the markers
						int nd = j - vhins;
						while (nd-- > 0)
							vrc.removeElementAt(vhins);
						break;
					}
				}
				break;
			}
			StringTokenizer st = new StringTokenizer(vrs, " \t");
			try
			{
				if (st.nextToken().equals("ifconfig"))
					ific = i;
			} catch (Exception e) { }
		}
		if (bvh == 0)
		{
			vrc.insertElementAt("# Begin HTTPD Virtual Hosts (created by FilerView -- do not edit)", ific + 1);
			vhins = ific + 2;
		}
		if (evh == 0)
			vrc.insertElementAt("# End HTTPD Virtual Hosts", vhins);
		IfconfigCmdModule ifmod = new IfconfigCmdModule(filerManager);
		for (int i = 0; i < v.size(); i++)
		{
			LineObject o = (LineObject)v.elementAt(i);
			if (o.cols.length != 3)
				continue;
			StringTokenizer st = new StringTokenizer(o.cols[1], " \t");
			while (st.hasMoreTokens())
			{
				try
				{
					String h = st.nextToken();
					ifmod.addAlias("vh", h, null, null);
					vrc.insertElementAt(CommandModule.buildCmd("ifconfig vh alias", new String[] {h, "-wins"}), vhins++);
				}
				catch (Exception e) { }
			}
		}
		try
		{
			rwf.writeFileVector("/etc/rc", vrc);
		}
		catch (AuthException e)
		{
			throw e;
		}
		catch (CmdParserException e)
		{
			dialogManager.poseAlert(e.getMessage());
		}
		catch (Exception e)
		{
			String s = e.getMessage();
			s = "Error saving /etc/rc" + ((s != null) ? (": " + s) : ".");
			dialogManager.poseAlert(s);
		}
    }
}

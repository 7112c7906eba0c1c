package com.soltevo.admin;

import com.soltevo.cmd.ExportfsCmdModule;
import com.soltevo.cmd.ExportsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;
import com.soltevo.gui.ListOwnerObject;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * Editor for the exports file, with Export All to apply it on the filer.
 */
public class FilerExportsFileUIApplet extends FilerListUIApplet
{
	LineObject hdr;
	Button exportButton;

	public FilerExportsFileUIApplet()
	{
		String c[] = new String[]{"Path ","Permissions ","Anon. UID ","Comment"};
		hdr=new LineObject(c);
	}

	public void init()
	{
		super.init();
		addTableList(500,12,(ListOwnerObject)this);
		addButton("Export All", 4194304L);
		addButton("Apply", 1048584L);
		addButton("Insert Line", 131072L);
		addButton("Add Option", 2097152L);
		addButton("Modify", 524288L);
		addButton("Delete", 262144L);
	}

	/**
	 * 0x500000 is Apply (0x100000) plus Export All (0x400000).
	 */
	public long Supports() {return 0x500000L|super.Supports();}
	public long Supports(ListObject t) {return 0xa0000L|Supports()|super.Supports(t);}
	public boolean Supports(long which) {if((Supports()&which)==0)return false; return true;}

	Vector GetLines() throws Exception {ExportsFileModule efm=new ExportsFileModule(filerManager); return efm.LoadFromFiler(); }

	public String listString() {return hdr.listString();}
	public String[] listStrings() {return hdr.listStrings();}
	public GridBagConstraints[] listConstraints() {return hdr.listConstraints();}

	public boolean Handle(long which, int index)
	{
		// The low 16 bits are not part of the command
		long command = which & ~0xffffL; 
		if (command == 1048576L)
		{
			try {
				ExportsFileModule efm= new ExportsFileModule(filerManager);
				efm.SaveToFiler(lineList.objs);
				isModified = false;
				reload();
				return true;
			} catch (Exception e) {
				System.err.println("FilerExportsFileUIApplet.Handle: Exception " + e);
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
		}
		else if (command == 4194304L)
		{
			return reExport();
		}
		return super.Handle(which,index);
	}

	public boolean reExport()
	{
		if (isModified)
		{
			// Export All uses the file on the filer, so unsaved edits would not be exported.
			dialogManager.poseAlert("You need to \"Apply\" your changes before you can \"Export All\"\nPlease press the \"Apply\" button, then \"Export All\"");
			return false;
		}
		try {
			ExportfsCmdModule efcm = new ExportfsCmdModule(filerManager);
			efcm.exportAll();
		}
		catch (Exception e) {
			System.out.println("reExport: Exception " + e);
			dialogManager.poseAlert("Error while exporting: " + e.getMessage());
			return false;
		}
		dialogManager.poseAlert("Filesystems have been successfully exported");
		return true;
	}

	public boolean Handle(long which, LineObject t, int index)
	{
		long command = which & ~0xffffL;
		if (command == 131072L)
		{
			if (!lockFrame()) return false;

			NewExportsFrame f = new NewExportsFrame(this, t, index);
			setFrame(f);
		}
		else if (command == 2097152L)
		{
			if (!lockFrame()) return false;

			// Adds an option line after the selected row.
			NewOptionFrame f = new NewOptionFrame(this, t, index);
			setFrame(f);
		}
		else if (command == 524288L)
		{
			if (!lockFrame()) return false;
			// Option lines have two columns
			if (t.cols.length == 2)
			{
				ModOptionFrame f = new ModOptionFrame(this, t, index);
				setFrame(f);
			}
			else
			{
				ModExportsFrame f = new ModExportsFrame(this, t, index);
				setFrame(f);
			}
		}
		else if (command == 4194304L)
		{
			// Export All takes the same path whether a row is selected or not.
			return reExport();
		}
		else
			return super.Handle(which,t,index);

		// Every branch that opens a frame returns true once the frame is set.
		return true;
	}
}

/*
 * Edits the filer's export table as a list with Path, Permissions, Anon. UID and Comment columns,
 * where some rows are two-column option lines. Lines load and save through ExportsFileModule, and
 * Apply writes the whole list and reloads. Export All calls ExportfsCmdModule.exportAll, but only
 * when no edits are left unapplied. Insert Line, Add Option and Modify open editing frames; Modify
 * picks the option frame or the full-line frame by the row's column count.
 */
package com.soltevo.admin;

import com.soltevo.cmd.ExportfsCmdModule;
import com.soltevo.cmd.ExportsFileModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.util.Vector;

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
		addTableList(500,12,this);
		// Export All uses CREATE3, which both Handle overloads send to reExport.
		addButton("Export All", CREATE3);
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert Line", CREATE);
		addButton("Add Option", CREATE2);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	/**
	 * SAVE and CREATE3 are the commands added without a row; Supports(t) adds CREATE and MODIFY
	 * for one, and Supports(long) is true when any bit of which is among the row-free ones.
	 */
	public long Supports() {return SAVE|CREATE3|super.Supports();}
	public long Supports(ListObject t) {return CREATE|MODIFY|Supports()|super.Supports(t);}
	public boolean Supports(long which) {if((Supports()&which)==0)return false; return true;}

	Vector GetLines() throws Exception {return new ExportsFileModule(filerManager).LoadFromFiler(); }

	public String listString() {return hdr.listString();}
	public String[] listStrings() {return hdr.listStrings();}
	public GridBagConstraints[] listConstraints() {return hdr.listConstraints();}

	public boolean Handle(long which, int index)
	{
		// The low 16 bits are not part of the command
		long command = which & ~BUTTONMASK; 
		if (command == SAVE)
		{
			try {
				ExportsFileModule efm= new ExportsFileModule(filerManager);
				efm.SaveToFiler(lineList.objs);
				// Cleared only after SaveToFiler succeeds, so a failed save leaves Export All
				// blocked.
				isModified = false;
				reload();
				return true;
			} catch (Exception e) {
				System.err.println("FilerExportsFileUIApplet.Handle: Exception " + e);
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
		}
		else if (command == CREATE3)
		{
			return reExport();
		}
		return super.Handle(which,index);
	}

	public boolean reExport()
	{
		// Refused while the list has unapplied edits; the alert asks the user to press Apply
		// first.
		if (isModified)
		{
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
		// Success is reported only after exportAll returns without an exception.
		dialogManager.poseAlert("Filesystems have been successfully exported");
		return true;
	}

	public boolean Handle(long which, LineObject t, int index)
	{
		long command = which & ~BUTTONMASK;
		if (command == CREATE)
		{
			if (!lockFrame()) return false;

			setFrame(new NewExportsFrame(this, t, index));
		}
		else if (command == CREATE2)
		{
			if (!lockFrame()) return false;

			setFrame(new NewOptionFrame(this, t, index));
		}
		else if (command == MODIFY)
		{
			if (!lockFrame()) return false;
			// Option lines have two columns
			if (t.cols.length == 2)
			{
				// A row whose cols has length 2 opens ModOptionFrame; any other length, such as
				// four columns, opens ModExportsFrame.
				setFrame(new ModOptionFrame(this, t, index));
			}
			else
			{
				setFrame(new ModExportsFrame(this, t, index));
			}
		}
		else if (command == CREATE3)
		{
			return reExport();
		}
		else
			return super.Handle(which,t,index);

		// Reached after CREATE, CREATE2 or MODIFY opened a frame.
		return true;
	}
}

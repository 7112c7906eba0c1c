/*
 * Edits the filer's netgroup table through the shared list applet, with NetgroupFileModule loading
 * and saving the lines. The buttons open frames to insert a netgroup line, add a member, or modify
 * either kind of line. Apply writes the whole list back, clears the modified flag and reloads. A
 * failed save shows an alert and keeps the changes.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.NetgroupFileModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerNetgroupFileUIApplet extends FilerListUIApplet {
	LineObject hdr;

	public FilerNetgroupFileUIApplet() {
			String labels[] = {"Netgroup ", "Member ", "Comment"};
			hdr = new LineObject(labels);
	}

	public void init() {
		super.init();
		addTableList(500, 12, this);
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert Line", CREATE);
		// CREATE2 opens NewMemberFrame.
		addButton("Add Member", CREATE2);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	Vector GetLines() throws Exception {
		return new NetgroupFileModule(filerManager).LoadFromFiler();

	}

	public long Supports() {
		return SAVE | super.Supports();
	}

	public long Supports(ListObject lo) {
		// Modify and Insert, added to Apply and Delete from the parent classes.
		return MODIFY | CREATE | Supports() | super.Supports(lo);
	}

	public boolean Supports(long operation) {
		if ((Supports() & operation) == 0)
			return false;
		else
			return true;
	}


	public boolean Handle(long operation, int arrayPosition) {
		if ((operation & ~BUTTONMASK) == SAVE) {
			try {
				NetgroupFileModule fo = new NetgroupFileModule(filerManager);
				fo.SaveToFiler(lineList.objs);
				isModified = false;
				reload();
				return true;
			} catch (Exception e) {
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
		} else
			return super.Handle(operation, arrayPosition);
	}

	public boolean Handle(long operation, LineObject line, int arrayPosition) {
		long maj = operation & ~BUTTONMASK;
		// Each branch first takes the frame lock; a refused lock returns false without opening
		// anything, and any frame that opens leads to the true below.
		if (maj == CREATE) {
			if (!lockFrame())
				return false;
			setFrame(new NewNetgroupFrame(this, line, arrayPosition));
		} else if (maj == CREATE2) {
			if (!lockFrame())
				return false;
			setFrame(new NewMemberFrame(this, line, arrayPosition));
		} else if (maj == MODIFY) {
			if (!lockFrame())
				return false;
			// two-column lines are netgroup members
			if (line.cols.length == 2) {
				setFrame(new ModMemberFrame(this, line, arrayPosition));
			} else {
				setFrame(new ModNetgroupFrame(this, line, arrayPosition));
			}
		} else
			return super.Handle(operation, line, arrayPosition);
		return true;
	}

	public String listString() {
		return hdr.listString();
	}

	public String[] listStrings() {
		return hdr.listStrings();
	}

	public GridBagConstraints[] listConstraints() {
		return hdr.listConstraints();
	}
}

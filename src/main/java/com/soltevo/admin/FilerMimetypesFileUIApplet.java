/*
 * Edits the filer's MIME types table through the shared list applet. MimetypesFileModule loads the
 * lines, Insert and Modify open editing frames on the selected line, and Delete comes from the
 * parent. Apply writes the whole list back and reloads it. The four labels in hdr supply the
 * column headings returned by the list header methods.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.MimetypesFileModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerMimetypesFileUIApplet extends FilerListUIApplet {
	LineObject hdr;

	public FilerMimetypesFileUIApplet() {
		try {
			String labels[] = {"Extension ", "MIME Type ", "Subtype ", "Comment"};
			hdr = new LineObject(labels);
		} catch(Exception e) {
		}
	}

	public void init() {
		super.init();
		addTableList(500, 12, this);
		// SAVE is Apply, and IFMODIFIED enables it only while there are unsaved changes.
		addButton("Apply", SAVE | IFMODIFIED);
		addButton("Insert", CREATE);
		addButton("Modify", MODIFY);
		addButton("Delete", DELETE);
	}

	Vector GetLines() throws Exception {
		return new MimetypesFileModule(filerManager).LoadFromFiler();

	}

	public long Supports() {
		return SAVE | super.Supports();
	}

	public long Supports(ListObject lo) {
		return SAVE | MODIFY | CREATE | Supports() | super.Supports(lo);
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
				MimetypesFileModule fo = new MimetypesFileModule(filerManager);
				// Writes every line of the list; on success isModified is cleared first, so the
				// following reload loads at once without the discard prompt.
				fo.SaveToFiler(lineList.objs);
				isModified = false;
				reload();
				return true;
			} catch (Exception e) {
				// On failure isModified stays set, so Apply remains enabled for another try.
				dialogManager.poseAlert(e.getMessage());
				return false;
			}
		} else
			return super.Handle(operation, arrayPosition);
	}

	public boolean Handle(long operation, LineObject line, int arrayPosition) {
		long maj = operation & ~BUTTONMASK;
		if (maj == CREATE) {
			// A frame that is already open makes the request return false without opening a second
			// one.
			if (!lockFrame())
				return false;
			setFrame(new NewMimetypesFrame(this, line, arrayPosition));
			return true;
		} else if (maj == MODIFY) {
			if (!lockFrame())
				return false;
			setFrame(new ModMimetypesFrame(this, line, arrayPosition));
			return true;
		} else
			return super.Handle(operation, line, arrayPosition);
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

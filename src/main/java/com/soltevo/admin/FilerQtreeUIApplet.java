/*
 * Lists the filer's qtrees in a four-column table and opens a frame to create or modify one.
 * Commands arrive with button flag bits that are masked off with ~BUTTONMASK before comparing.
 * Create and Modify each take the frame lock first and return false without opening anything if it
 * cannot be taken. Row commands that match neither fall back to the index-only Handle, which
 * defers to the superclass.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.QtreeCmdModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerQtreeUIApplet extends FilerListUIApplet
{
	LineObject	hdr;

	public FilerQtreeUIApplet()
	{
		String[]	labels = {"Volume  ", "Qtree   ", "Style   ", "Oplocks "};
		hdr = new LineObject(labels);
	}

	public void init()
	{
		super.init();
		addTableList(500, 12, this);
		addButton("Create", CREATE | ALWAYS);
		addButton("Modify", MODIFY);
	}

	Vector GetLines() throws Exception
	{
		return new QtreeCmdModule(filerManager).LoadFromFiler();
	}

	public long Supports()
	{
		return super.Supports();
	}

	public long Supports(ListObject o)
	{
		// Modify is offered only when a row is given.
		return MODIFY | Supports() | super.Supports(o);
	}

	/**
	 * True when op shares at least one bit with the no-row set from Supports(), so a multi-bit op
	 * passes if any one of its bits is supported.
	 */
	public boolean Supports(long op)
	{
		if ((Supports() & op) == 0)
			return false;
		return true;
	}

	public boolean Handle(long command, int index)
	{
		// Only the high bits pick the command, so CREATE | ALWAYS from the Create button matches
		// CREATE here.
		if ((command & ~BUTTONMASK) == CREATE)
		{
			if (!lockFrame())
				return false;
			// No row is handed to the frame here, unlike the row-level Create path, which passes
			// the selected LineObject.
			setFrame(new NewQtreeFrame(this, null, index));
			return true;
		}
		return super.Handle(command, index);
	}

	public boolean Handle(long command, LineObject o, int index)
	{
		long cmd = command & ~BUTTONMASK;
		if (cmd == MODIFY)
		{
			if (!lockFrame())
				return false;
			setFrame(new ModifyQtreeFrame(this, o, index));
			return true;
		}
		if (cmd == CREATE)
		{
			if (!lockFrame())
				return false;
			setFrame(new NewQtreeFrame(this, o, index));
			return true;
		}
		// Goes through this class's index-only override rather than super's row-level Handle, so
		// the command is checked against CREATE once more before the superclass sees it.
		return Handle(command, index);
	}

	public String listString() { return hdr.listString(); }
	public String[] listStrings() { return hdr.listStrings(); }
	public GridBagConstraints[] listConstraints() { return hdr.listConstraints(); }
}

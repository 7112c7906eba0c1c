package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.SyslogFileModule;
import com.soltevo.cmd.commentLine;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.Vector;

/**
 * Syslog editor: rows are comments, three-column selectors, or actions whose parent is a selector;
 * each kind has its own New and Modify dialogs.
 */
public class FilerSyslogFileUIApplet extends FilerListUIApplet
{
    /**
     * Column header row; stays null if building it throws, and the list-layout methods below then
     * fail.
     */
    LineObject hdr;

    public FilerSyslogFileUIApplet()
    {
	try {
	    String strings[] = { "Action ", "Priority ", "Facility" };
	    hdr = new LineObject(strings);
	} catch (Exception e) {
	}
    }

    public void init()
    {
	super.init();
	// Four columns of two-pixel-spaced cells for the six buttons added below.
	panel.setLayout(new GridLayout(0,4,2,2));
	this.addTableList(500, 12, this);
	this.addButton("Apply", 0x100008L);
	this.addButton("New Action", 0x20000L);
	this.addButton("New Selector", 0x200000L);
	this.addButton("New Comment", 0x40000000L);
	this.addButton("Modify", 0x80000L);
	this.addButton("Delete", 0x40000L);
    }

    Vector GetLines()
	throws Exception
    {
	SyslogFileModule syslogModule = new SyslogFileModule(filerManager);
	Vector lines = syslogModule.LoadFromFiler();
	return(lines);
    }

    public long Supports()
    {
	return(super.Supports() |
	       0x100000L);
    }

    /**
     * 0x400a0000 enables new comment, modify and new action for any selected row.
     */
    public long Supports(ListObject o)
    {
	/* new action, modify and new comment */
	return(super.Supports(o) |
	       this.Supports() |
	       0x400a0000L);
    }

    public boolean Supports(long l)
    {
	// Tested against the list-wide mask only, not the per-row mask from Supports(ListObject).
	if ((this.Supports() & l) == 0) {
	    return(false);
	} else {
	    return(true);
	}
    }

    /**
     * Command bits sit above the low 16 bits; masking them off matches Apply's 0x100008 button
     * against 0x100000.
     */
    public boolean Handle(long l, int index)
    {
	/* apply */
	if ((l & ~0xffffL) == 0x100000L) {
	    try {
		SyslogFileModule syslogModule = new SyslogFileModule(filerManager);
		// On failure the edits stay and isModified stays true, so Apply can be retried.
		syslogModule.SaveToFiler(lineList.objs);
		isModified = false;
		reload();
		return(true);
	    } catch (Exception e) {
		dialogManager.poseAlert(e.getMessage());
		return(false);
	    }
	}
	return(super.Handle(l,index));
    }

    public boolean Handle (long l, LineObject o, int index)
    {
	long command = l & ~0xffffL;
	if (command == 0x20000L) {
	    /* new action */
	    if (! lockFrame())
		return(false);
	    // A new action goes under a selector, so a selected action is replaced by its parent and
	    // the list selection moves with it.
	    if (o.parent != o) {
		o = o.parent;
		lineList.select(index = lineList.indexOf(o));
	    }
	    setFrame(new NewActionFrame(this, o, index));
	} else if (command == 0x200000L) {
	    /* new selector */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewSelectorFrame(this, o, index));
	} else if (command == 0x40000000L) {
	    /* new comment */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewCommentFrame(this, o, index));
	} else if (command == 0x80000L) {
	    /* modify */
	    if (! lockFrame())
		return(false);
	    /* comments, selectors (three columns) and actions
	       each have their own dialog. */
	    if (o instanceof commentLine) {
		setFrame(new ModCommentFrame(this, o, index));
	    } else if (o.cols.length == 3) {
		setFrame(new ModSelectorFrame(this, o, index));
	    } else {
		setFrame(new ModActionFrame(this, o, index));
	    }
	} else {
	    return(super.Handle(l, o, index));
	}
	return(true);
    }


    public String listString()
    {
	return(hdr.listString());
    }

    public String[] listStrings()
    {
	return(hdr.listStrings());
    }

    public GridBagConstraints[] listConstraints()
    {
	return(hdr.listConstraints());
    }


};

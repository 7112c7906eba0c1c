/*
 * Table editor for syslog configuration rows. GetLines loads the rows through SyslogFileModule,
 * and Apply writes lineList.objs back to the filer and reloads. The two Handle methods split
 * commands: Apply is list-wide and keyed only by an index, while the row commands open a New or
 * Mod frame once lockFrame succeeds. Those frames then edit lineList and the modified flag, and
 * the column headings and layout come from hdr.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.SyslogFileModule;
import com.soltevo.cmd.commentLine;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.Vector;

public class FilerSyslogFileUIApplet extends FilerListUIApplet
{
    /**
     * Header row with three headings that supplies the table's list strings and grid constraints;
     * it stays null if the LineObject constructor throws.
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
	// Buttons are laid out four per row with 2-pixel gaps; zero rows lets the grid grow as buttons
	// are added.
	panel.setLayout(new GridLayout(0,4,2,2));
	this.addTableList(500, 12, this);
	this.addButton("Apply", SAVE | IFMODIFIED);
	this.addButton("New Action", CREATE);
	this.addButton("New Selector", CREATE2);
	this.addButton("New Comment", SyslogFileModule.CREATECOM);
	this.addButton("Modify", MODIFY);
	this.addButton("Delete", DELETE);
    }

    Vector GetLines()
	throws Exception
    {
	SyslogFileModule syslogModule = new SyslogFileModule(filerManager);
	return(syslogModule.LoadFromFiler());
    }

    public long Supports()
    {
	return(super.Supports() |
	       SAVE);
    }

    /**
     * New comment, MODIFY and CREATE (new action) are enabled for any selected row.
     */
    public long Supports(ListObject o)
    {
	/* new action, modify and new comment */
	return(super.Supports(o) |
	       this.Supports() |
	       SyslogFileModule.CREATECOM | MODIFY | CREATE);
    }

    /**
     * Tests the bit against the list-wide mask from Supports() only; for example, SAVE gives true
     * because Supports() always includes it.
     */
    public boolean Supports(long operation)
    {
	if ((this.Supports() & operation) == 0) {
	    return(false);
	} else {
	    return(true);
	}
    }

    /**
     * Command bits sit above the low 16 bits; masking them off matches Apply's SAVE | IFMODIFIED
     * button against SAVE.
     */
    public boolean Handle(long operation, int index)
    {
	/* apply */
	if ((operation & ~BUTTONMASK) == SAVE) {
	    try {
		SyslogFileModule syslogModule = new SyslogFileModule(filerManager);
		syslogModule.SaveToFiler(lineList.objs);
		isModified = false;
		// After a successful save the table is reloaded; if saving throws, the alert shows the
		// message and isModified stays set.
		reload();
		return(true);
	    } catch (Exception e) {
		dialogManager.poseAlert(e.getMessage());
		return(false);
	    }
	}
	return(super.Handle(operation,index));
    }

    public boolean Handle (long operation, LineObject o, int index)
    {
	long command = operation & ~BUTTONMASK;
	if (command == CREATE) {
	    /* new action */
	    if (! lockFrame())
		return(false);
	    // A row that is not its own parent belongs to another row, so the new action is anchored
	    // at that parent, which is selected and whose index replaces the one passed in.
	    if (o.parent != o) {
		o = o.parent;
		lineList.select(index = lineList.indexOf(o));
	    }
	    setFrame(new NewActionFrame(this, o, index));
	} else if (command == CREATE2) {
	    /* new selector */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewSelectorFrame(this, o, index));
	} else if (command == SyslogFileModule.CREATECOM) {
	    /* new comment */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewCommentFrame(this, o, index));
	} else if (command == MODIFY) {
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
		// Any row that is neither a comment nor three columns wide is edited as an action.
		setFrame(new ModActionFrame(this, o, index));
	    }
	} else {
	    return(super.Handle(operation, o, index));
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

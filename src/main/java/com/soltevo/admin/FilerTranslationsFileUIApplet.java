/*
 * Table editor for translation rows with command, template, result and comment columns. GetLines
 * loads the rows through TranslationsFileModule, and Insert and Modify open their dialogs for the
 * chosen row. Delete and any other command go to the base list applet, while Apply writes
 * lineList.objs back to the filer and reloads.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.TranslationsFileModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerTranslationsFileUIApplet extends FilerListUIApplet
{
    /**
     * Header row with four headings that supplies the table's list strings and grid constraints.
     */
    LineObject hdr;

    public FilerTranslationsFileUIApplet()
    {
	try {
	    String strings[] = { "Command ", "Template ", "Result ", "Comment" };
	    hdr = new LineObject(strings);
	} catch (Exception e) {
	}
    }

    public void init()
    {
	super.init();
	this.addTableList(500, 12, this);
	this.addButton("Apply", SAVE | IFMODIFIED);
	this.addButton("Insert", CREATE);
	this.addButton("Modify", MODIFY);
	this.addButton("Delete", DELETE);
    }

    Vector GetLines()
	throws Exception
    {
	TranslationsFileModule translationsModule = new TranslationsFileModule(filerManager);
	return(translationsModule.LoadFromFiler());
    }

    public long Supports()
    {
	return(super.Supports() |
	       SAVE);
    }

    public long Supports(ListObject o)
    {
	/* apply, insert and modify */
	return(super.Supports(o) |
	       this.Supports() |
	       SAVE | MODIFY | CREATE);
    }

    public boolean Supports(long operation)
    {
	// Only the list-wide mask from Supports() is checked, so SAVE yields true.
	if ((this.Supports() & operation) == 0) {
	    return(false);
	} else {
	    return(true);
	}
    }

    public boolean Handle(long operation, int index)
    {
	/* apply */
	if ((operation & ~BUTTONMASK) == SAVE) {
	    try {
		TranslationsFileModule translationsModule = new TranslationsFileModule(filerManager);
		translationsModule.SaveToFiler(lineList.objs);
		isModified = false;
		// On success the table is reloaded; if saving throws, the message is shown and isModified
		// is left set.
		reload();
		return(true);
	    } catch (Exception e) {
		dialogManager.poseAlert(e.getMessage());
		return(false);
	    }
	}
	return(super.Handle(operation,index));
    }

    public boolean Handle(long operation, LineObject o, int index)
    {
	long command = operation & ~BUTTONMASK;
	// Both dialogs open only when lockFrame succeeds, and each gets the chosen row and its index.
	if (command == CREATE) {
	    /* insert */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewTranslationsFrame(this, o, index));
	    return(true);
	}
	if (command == MODIFY) {
	    /* modify */
	    if (! lockFrame())
		return(false);
	    setFrame(new ModTranslationsFrame(this, o, index));
	    return(true);
	}
	return(super.Handle(operation, o, index));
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

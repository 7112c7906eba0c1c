package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.TranslationsFileModule;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * Translations editor: four-column rows, with Insert and Modify dialogs.
 */
public class FilerTranslationsFileUIApplet extends FilerListUIApplet
{
    /**
     * Column header; stays null if construction throws, which breaks the list-layout methods.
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
	this.addButton("Apply", 0x100008L);
	this.addButton("Insert", 0x20000L);
	this.addButton("Modify", 0x80000L);
	this.addButton("Delete", 0x40000L);
    }

    Vector GetLines()
	throws Exception
    {
	TranslationsFileModule translationsModule = new TranslationsFileModule(filerManager);
	Vector lines = translationsModule.LoadFromFiler();
	return(lines);
    }

    public long Supports()
    {
	return(super.Supports() |
	       0x100000L);
    }

    public long Supports(ListObject o)
    {
	/* apply, insert and modify */
	return(super.Supports(o) |
	       this.Supports() |
	       0x1a0000L);
    }

    public boolean Supports(long l)
    {
	if ((this.Supports() & l) == 0) {
	    return(false);
	} else {
	    return(true);
	}
    }

    public boolean Handle(long l, int index)
    {
	/* apply */
	if ((l & ~0xffffL) == 0x100000L) {
	    try {
		TranslationsFileModule translationsModule = new TranslationsFileModule(filerManager);
		// A failed save keeps the edits and the modified flag so Apply can be retried.
		translationsModule.SaveToFiler(lineList.objs);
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

    public boolean Handle(long l, LineObject o, int index)
    {
	long command = l & ~0xffffL;
	if (command == 0x20000L) {
	    /* insert */
	    if (! lockFrame())
		return(false);
	    setFrame(new NewTranslationsFrame(this, o, index));
	    return(true);
	}
	if (command == 0x80000L) {
	    /* modify */
	    if (! lockFrame())
		return(false);
	    setFrame(new ModTranslationsFrame(this, o, index));
	    return(true);
	}
	return(super.Handle(l, o, index));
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

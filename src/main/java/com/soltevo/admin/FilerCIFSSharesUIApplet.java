package com.soltevo.admin;

import com.soltevo.cmd.CIFSAccess;
import com.soltevo.cmd.CIFSShare;
import com.soltevo.cmd.CIFSShareOpt;
import com.soltevo.cmd.CIFSSharesCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * List of CIFS shares and their access entries, with buttons to create, modify and delete them.
 */
public class FilerCIFSSharesUIApplet extends FilerListUIApplet {
    LineObject hdr;
    public FilerCIFSSharesUIApplet() {
	String hdrs[] = {"Name ", "Mount Point ", "Description"};
	hdr = new LineObject(hdrs);
    }
    public void init() {
	super.init();
	// Button codes are bit flags that match the masks in Supports: 0x20000 new share, 0x200000 new
	// access, 0x80000 modify, 0x40000 delete.
	addTableList(500, 12, this);
	addButton("New Share", 131072L);
	addButton("New Access", 2097152L);
	addButton("Modify", 524288L);
	addButton("Delete", 262144L);
    }
    Vector GetLines() throws Exception {
	CIFSSharesCmdModule cmdmod = new CIFSSharesCmdModule(filerManager);
	return (cmdmod.LoadFromFiler());
    }
    public long Supports() { 
	return  (0x20000L | super.Supports());
    }
    public long Supports(ListObject o) {
	// With a row selected, modify (0x80000) and new access (0x200000) are added on top of the
	// list-level flags.
	return  (0x280000L |
		 Supports() | super.Supports(o));
    }
    public boolean Supports(long w) {
	if ((Supports() & w) == 0) return false;
	return true;
    }
    public boolean Handle(long wh, int mode) {
	// The low 16 bits of the code are masked off, so only the action bits are compared.
	if ((wh & ~0xffffL) == 131072L) {
	    if (!lockFrame()) return false;
	    setFrame(new NewShareFrame(this, null, mode));
	    return true;
	}
	return super.Handle(wh, mode);
    }
    public boolean Handle(long wh, LineObject line, int mode) {
	try {
	    long wh1 = (wh & ~0xffffL);
	    // A share option row opens the editor for the share that owns it, not for the option
	    // itself.
	    if (wh1 == 524288L && line instanceof CIFSShare) {
		if (!lockFrame()) return false;
		setFrame(new ModifyShareFrame(this, (CIFSShare) line, mode));
	    }
	    else if (wh1 == 524288L && line instanceof CIFSShareOpt) {
		if (!lockFrame()) return false;
		CIFSShareOpt opt1 = (CIFSShareOpt) line;
		setFrame(new ModifyShareFrame(this, opt1.share, mode));
	    }
	    else if (wh1 == 524288L && line instanceof CIFSAccess) {
		if (!lockFrame()) return false;
		setFrame(new ModifyAccessFrame(this, (CIFSAccess) line, mode));
	    }
	    else if (wh1 == 2097152L) {
		if (!lockFrame()) return false;
		setFrame(new NewAccessFrame(this, line, mode));
	    }
	    else
		return Handle(wh,mode);
	}
	catch (Exception w)
	{
	    System.out.println("Exception in Handle, msg="+w.getMessage());
	    w.printStackTrace();
	}
	// Returns true even after an exception, so callers cannot tell a failure from success.
	return true;
    }
    public String listString() { return hdr.listString(); }
    public String[] listStrings() { return hdr.listStrings(); }
    public GridBagConstraints[] listConstraints() 
    { return hdr.listConstraints(); }

}

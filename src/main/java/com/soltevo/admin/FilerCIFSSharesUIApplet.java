/*
 * Lists CIFS shares in a table and opens edit frames for them. GetLines loads the rows through
 * CIFSSharesCmdModule. The Supports methods report which button flags apply with and without a
 * selected row, and the two Handle methods open a share or access frame by command and by the
 * selected row's type, each guarded by lockFrame. The hdr LineObject supplies the table's column
 * strings and constraints.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CIFSAccess;
import com.soltevo.cmd.CIFSShare;
import com.soltevo.cmd.CIFSShareOpt;
import com.soltevo.cmd.CIFSSharesCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

public class FilerCIFSSharesUIApplet extends FilerListUIApplet {
    LineObject hdr;
    public FilerCIFSSharesUIApplet() {
	String hdrs[] = {"Name ", "Mount Point ", "Description"};
	hdr = new LineObject(hdrs);
    }
    public void init() {
	super.init();
	// Button codes are bit flags that match the masks in Supports.
	addTableList(500, 12, this);
	addButton("New Share", CREATE);
	addButton("New Access", CREATE2);
	addButton("Modify", MODIFY);
	addButton("Delete", DELETE);
    }
    Vector GetLines() throws Exception {
	return (new CIFSSharesCmdModule(filerManager).LoadFromFiler());
    }
    public long Supports() { 
	// With no selection, only CREATE is added to the inherited flags.
	return  (CREATE | super.Supports());
    }
    public long Supports(ListObject o) {
	// With a row selected, modify and new access are added on top of the list-level flags.
	return  (MODIFY | CREATE2 |
		 Supports() | super.Supports(o));
    }
    /**
     * Tests against the no-selection flags only, whatever row is selected; any shared bit gives
     * true.
     */
    public boolean Supports(long which) {
	if ((Supports() & which) == 0) return false;
	return true;
    }
    public boolean Handle(long which, int mode) {
	// The BUTTONMASK bits are cleared before comparing, so only the command part is matched.
	if ((which & ~BUTTONMASK) == CREATE) {
	    if (!lockFrame()) return false;
	    setFrame(new NewShareFrame(this, null, mode));
	    return true;
	}
	return super.Handle(which, mode);
    }
    public boolean Handle(long which, LineObject line, int mode) {
	try {
	    long command = (which & ~BUTTONMASK);
	    // A share row and a share-option row both open the share editor, the latter for the share
	    // it belongs to; an access row opens the access editor, and New Access passes along
	    // whatever row is selected.
	    if (command == MODIFY && line instanceof CIFSShare) {
		if (!lockFrame()) return false;
		setFrame(new ModifyShareFrame(this, (CIFSShare) line, mode));
	    }
	    else if (command == MODIFY && line instanceof CIFSShareOpt) {
		if (!lockFrame()) return false;
		setFrame(new ModifyShareFrame(this, ((CIFSShareOpt) line).share, mode));
	    }
	    else if (command == MODIFY && line instanceof CIFSAccess) {
		if (!lockFrame()) return false;
		setFrame(new ModifyAccessFrame(this, (CIFSAccess) line, mode));
	    }
	    else if (command == CREATE2) {
		if (!lockFrame()) return false;
		setFrame(new NewAccessFrame(this, line, mode));
	    }
	    else
		return Handle(which,mode);
	}
	catch (Exception e)
	{
	    System.out.println("Exception in Handle, msg="+e.getMessage());
	    e.printStackTrace();
	}
	return true;
    }
    public String listString() { return hdr.listString(); }
    public String[] listStrings() { return hdr.listStrings(); }
    public GridBagConstraints[] listConstraints() 
    { return hdr.listConstraints(); }

}

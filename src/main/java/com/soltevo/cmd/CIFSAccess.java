/*
 * One access entry of a CIFS share, a user or group with its rights, shown as an indented row
 * beneath its share. Handle sends new-share and new-access requests up to the parent share. It
 * deletes the entry on the filer through CIFSSharesCmdModule and reloads the owning applet. It
 * passes anything else to the owner.
 */
package com.soltevo.cmd;

import com.soltevo.admin.FilerCIFSSharesUIApplet;

import java.awt.GridBagConstraints;

public
class CIFSAccess extends CIFSOps {

    public boolean isgroup;
    public String usergroup;
    public String rights;

    /** this is the shift from the left side of the list (in spaces) */
    public final static String SHIFTER   = "        ";
    public final static String SEPARATOR = " / ";

    public CIFSAccess(String $rights, String $usergroup, boolean $isgroup, CIFSShare $parent) {
	super();
	usergroup = $usergroup;
	isgroup = $isgroup;
	rights = $rights;
	parent = $parent;
    }

    public String listString() {
	// The {g} suffix marks a group, and LoadFromFiler strips it again when reading entries back,
	// e.g. 'staff{g} / Full Control'.
	return "                        "+usergroup+(isgroup ? "{g}" : "")+SEPARATOR+rights;
    }

    public String[] listStrings() {
	String s[] = { " "," "};
	s[1] = SHIFTER+usergroup+(isgroup ? "{g}" : "")+SEPARATOR+rights;
	return s;
    }

    
    public GridBagConstraints[] listConstraints() {
	GridBagConstraints c1 = new GridBagConstraints();
	c1.anchor = GridBagConstraints.WEST;
	GridBagConstraints c2 = new GridBagConstraints();
	c2.anchor = GridBagConstraints.WEST;
	c2.gridwidth = 2; 
	return new GridBagConstraints[] { c1,c2 };
    }
    
    public long Supports() {
	// Adds MODIFY and DELETE to whatever the parent share supports.
	return (parent.Supports()|MODIFY|DELETE); }

    public boolean Supports(long type) {
	if ((Supports()&type) == 0) return false;
	return true;
    } 

    public boolean Handle(long type, int mod) {
	// strip the option bits to get the operation
	long op = type&(~BUTTONMASK);

	// The cast runs before any branch, so owner must be a FilerCIFSSharesUIApplet or null.
	FilerCIFSSharesUIApplet own = (FilerCIFSSharesUIApplet )owner;

	if (op == NEWSHARE) {
	    return parent.Handle(type, mod);
	} else if (op == NEWACCESS) {
	    return parent.Handle(type, mod);
	} else if (op == DELETE) {
	    // delete this access entry
	    try {
		CIFSShare s = (CIFSShare )parent;
		(new CIFSSharesCmdModule(own.filerManager)).DeleteAccess(s.name, isgroup, usergroup);
		own.reload();
	    } catch (ArrayIndexOutOfBoundsException e){
		
	    } catch (Exception  e){
	    }
	    // Reports the request as handled even when the filer call or the reload throws.
	    return true;
	}
	if (owner != null) return owner.Handle(type,this,mod);
	return false;

    }

}

/*
 * One option row under a share, such as its user limit or force group, shown as prefix plus value.
 * New-share and new-access requests go to the parent share. A delete clears the option on the
 * filer through ModifyShare and reloads the applet. Other requests go to the owner.
 */
package com.soltevo.cmd;

import com.soltevo.admin.FilerCIFSSharesUIApplet;

import java.awt.GridBagConstraints;

public
class CIFSShareOpt extends CIFSOps {

    public String prefix;
    public String value;
    public boolean ismaxusers;
    public CIFSShare share;

    public CIFSShareOpt(String $prefix, String $value, CIFSShare $share) {
	super();
	prefix = $prefix;
	value = $value;
	// Only the exact prefix '... user limit=' counts as the user limit; any other prefix is
	// treated as the force group when deleting.
	ismaxusers = ($prefix.equals("... user limit="));
	share = $share;
	parent = $share;
    }

    public String listString() {
	return "             "+prefix+value;
    }

    public String[] listStrings() {
	String s[] = { " "," " };
	s[1] = prefix+value;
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
	return (parent.Supports()|MODIFY|DELETE); }

    public boolean Supports(long type) {
	if ((Supports()&type) == 0) return false;
	return true;
    } 

    public boolean Handle(long type, int mod) {
	// strip the option bits to get the operation
	long op = type&(~BUTTONMASK);

	FilerCIFSSharesUIApplet own = (FilerCIFSSharesUIApplet )owner;

	if (op == NEWSHARE) {
	    return parent.Handle(type, mod);
	} else if (op == NEWACCESS) {
	    return parent.Handle(type, mod);
	} else if (op == DELETE) {
	    // deleting an option clears it on the share
	    try {
	        CIFSSharesCmdModule cm = new CIFSSharesCmdModule(own.filerManager);
		CIFSShare s =(CIFSShare )parent;
		// Passing null keeps the other values, and the empty string turns this option into
		// -nomaxusers or -noforcegroup.
		if (ismaxusers) cm.ModifyShare(s, null,"",null);
		else cm.ModifyShare(s, null,null,"");
		own.reload();
	    } catch (ArrayIndexOutOfBoundsException e){
		
	    } catch (Exception  e){
	    }
	    return true;
	}
	if (owner != null) return owner.Handle(type, this, mod);
	return false;
    }

}

/*
 * One CIFS share row, with its name, mount path and description as three columns. Handle deletes
 * the share on the filer and reloads the owning applet, and forwards every other request to the
 * owner.
 */
package com.soltevo.cmd;

import com.soltevo.admin.FilerCIFSSharesUIApplet;

import java.awt.GridBagConstraints;

public
class CIFSShare extends CIFSOps {
    /**
     * maxusers and forcegroup stay empty until a matching option line is parsed, and ModifyShare
     * relies on them.
     */
    public String name;
    public String mount;
    public String descr;
    public String maxusers = "";
    public String forcegroup = "";

    public CIFSShare(String $name, String $mount, String $descr) {
	super();
	name = $name;
	mount = $mount;
	descr = $descr;
    }

    public long Supports() {
	return (NEWSHARE|NEWACCESS|MODIFY|DELETE); }

    public boolean Supports(long type) {
	if ((Supports()&type) == 0) return false;
	return true;
    } 

    public boolean Handle(long type, int mod) {
	// strip the option bits to get the operation
	long op = type&(~BUTTONMASK);
	FilerCIFSSharesUIApplet own;
	// Any exception, including a failed cast of owner, is swallowed and the request reported
	// handled; true is also returned when owner is null.
	try{ own = (FilerCIFSSharesUIApplet) owner;


	if (op == DELETE) {
	   // delete this share
	   (new CIFSSharesCmdModule(own.filerManager)).DeleteShare(name);
	   own.reload();
	} else if (owner != null) return owner.Handle(type,this,mod);
	} catch (Exception e) {}
	return true;
    }

    public String listString() {
	return name+" "+mount+" "+descr;
    }

    public String[] listStrings() {
	String s[]= { name,mount,descr };
	return s;
    }

    public GridBagConstraints[] listConstraints() {
	GridBagConstraints c1 = new GridBagConstraints();
	c1.anchor = GridBagConstraints.WEST;
	GridBagConstraints c2 = new GridBagConstraints();
	c2.anchor = GridBagConstraints.WEST;
	// The first two columns share one constraints object, while the description column uses its
	// own.
	return new GridBagConstraints[] { c1,c1,c2 };
    }
}

/*
 * A placeholder row under a share that has no access entries, showing the filer's message or a
 * default text. It supports only new-share and new-access requests and forwards them to its share.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

public
class CIFSNoAccess extends CIFSOps {

    public static final String Message = "** no CIFS access **";
    public CIFSShare share;
    public String _msg;

    public CIFSNoAccess(CIFSShare $share) {
	super();
	share = $share;
	_msg = Message;
    }

    public CIFSNoAccess(CIFSShare $share, String msg) {
	super();
	share = $share;
	_msg = msg;
    }

   public String listString() {
	return "                        "+_msg;
    }

    public String[] listStrings() {
	String s[] = { " "," "};
	s[1] = CIFSAccess.SHIFTER+_msg;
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
	return (NEWSHARE|NEWACCESS); }

    public boolean Supports(long type) {
	if ((Supports()&type) == 0) return false;
	return true;
    } 

    public boolean Handle(long type, int mod) {
	// The full type is compared, not masked as in CIFSAccess, so a request carrying option bits is
	// not handled and returns false.
	if ( (type == NEWSHARE) ||
	     (type == NEWACCESS) ) {
	    return share.Handle(type,mod);
	}
	return false;
    }
}

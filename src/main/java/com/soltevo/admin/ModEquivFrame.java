/*
 * Edit dialog for a hosts.equiv row built on the new-line form; OK removes the old row at its
 * index, then runs the base OK handling.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

/**
   ModEquivFrame
   Window dialog for modifying a line of /etc/hosts.equiv
   */

class ModEquivFrame extends NewEquivFrame
{

    public ModEquivFrame(FilerEquivFileUIApplet applet, LineObject olo, int index)
    {
        super(applet, olo, index, "/dialoghelp/hostsequiv_modify.htm");
        setTitle("Modify an /etc/hosts.equiv Line");
	HandleRevert();
    }

    public void HandleOK() throws Exception {
	((FilerListUIApplet) applet).lineList.removeElementAt(i);
	super.HandleOK();
    }

    public void HandleRevert()
    {
	// A one-column comment row fills only the comment field, and a three-column row fills name,
	// user and comment.
	if (lo.cols.length == 1) {
	    comment.setText(lo.cols[0]);
	}
	else if (lo.cols.length == 3) {
	    name.setText(lo.cols[0]);
	    user.setText(lo.cols[1]);
	    comment.setText(lo.cols[2]);
	}
    }

};

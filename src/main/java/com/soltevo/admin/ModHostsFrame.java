/*
 * Edit dialog for a hosts row built on the new-hosts form; OK removes the old row, then runs the
 * base OK handling with the same index.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModHostsFrame extends NewHostsFrame
{

    public ModHostsFrame(FilerHostsFileUIApplet applet, LineObject olo, int index)
    {
        super(applet,olo,index,"/dialoghelp/hosts_modify.htm");
        setTitle("Modify an /etc/hosts Line");
	HandleRevert();
    }

    public void HandleOK() throws Exception {
	((FilerListUIApplet) applet).lineList.removeElementAt(i);
	super.HandleOK();
    }

    public void HandleRevert()
    {
	// A one-column comment row fills only the comment field; a four-column row fills IP, host,
	// aliases and comment.
	if (lo.cols.length == 1) {
	    comment.setText(lo.cols[0]);
	} 
	else if (lo.cols.length == 4) {
	    IP.setText(lo.cols[0]);
	    host.setText(lo.cols[1]);
	    aliases.setText(lo.cols[2]);
	    comment.setText(lo.cols[3]);
	}
    }

};

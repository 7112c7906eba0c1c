/*
 * Edit dialog for a comment row built on the new-comment form: the form starts with the row's
 * text, and OK removes the old row before the new-comment handling runs with the same index.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

/**
   ModCommentFrame
   Window dialog for modifying comment
   */

class ModCommentFrame extends NewCommentFrame
{

    public ModCommentFrame(FilerListUIApplet applet, LineObject olo, int index)
    {
        super(applet,olo,index,"/dialoghelp/syslog_create_comment.htm");
        setTitle("Modify an /etc/syslog.conf Comment");
	HandleRevert();
    }

    public void HandleOK() throws Exception {
	((FilerListUIApplet) applet).lineList.removeElementAt(i);
	super.HandleOK();
    }

    public void HandleRevert()
    {
	comment.setText(lo.cols[0]);
    }

};

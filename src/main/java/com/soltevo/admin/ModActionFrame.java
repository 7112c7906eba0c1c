/*
 * Edit dialog for an existing action row that reuses the new-action form. OK writes the action
 * text into the row's first column, replaces the row in place and marks the list modified.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModActionFrame extends NewActionFrame
{

    public ModActionFrame(FilerListUIApplet applet, LineObject olo, int index)
    {
        super(applet,olo,index,"/dialoghelp/syslog_modify_action.htm");
        setTitle("Modify an Action");
	HandleRevert();
    }


    public void HandleOK() throws Exception {
        lo.cols[0] = action.getText();
        FilerListUIApplet lineApplet = ((FilerListUIApplet) applet);
        lineApplet.lineList.replaceItem(lo, i);
        lineApplet.setModified(true);
    }

    public void HandleRevert()
    {
        action.setText(lo.cols[0]);
    }

};

/*
 * Edit dialog for a netgroup member row built on the new-member form; the title names the group
 * from the row's parent, so olo.parent must be set.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;

class ModMemberFrame extends NewMemberFrame
{

    public ModMemberFrame(FilerNetgroupFileUIApplet applet, LineObject olo, int index)
    {
        super(applet,olo,index,"/dialoghelp/netgroup_member_modify.htm");
        setTitle("Modify a member for " + olo.parent.cols[0]);
	HandleRevert();
    }


    public void HandleOK() throws Exception {
	((FilerListUIApplet) applet).lineList.removeElementAt(i);
	// After the old row is removed, i steps back one before the base OK handling uses it.
	i--;
	super.HandleOK();
    }

    public void HandleRevert()
    {
	memberType.select(lo.cols[0]);
	member.setText(lo.cols[1]);
    }

};

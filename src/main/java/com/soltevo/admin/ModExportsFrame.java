/*
 * Edit dialog for an exports row built on the new-exports form. The form is filled from the row.
 * OK writes path, access choice, anon and comment into a four-column row and replaces the original
 * at the same index.
 */
package com.soltevo.admin;

import com.soltevo.cmd.ExportsFileModule;
import com.soltevo.cmd.LineObject;

/**
   ModExportsFrame
   Window dialog for modifying a line in /etc/exports
   */

class ModExportsFrame extends NewExportsFrame
{

    public ModExportsFrame(FilerExportsFileUIApplet applet, LineObject olo, int index)
    {
        super(applet,olo,index,"/dialoghelp/nfs_modify_exports.htm");
        setTitle("Modify an /etc/exports Line");
	HandleRevert();
    }
        
    /**
     * A one-column comment row is replaced by the export line typed in.
     */
    public void HandleOK() throws Exception {
	if (lo.cols.length == 1)
	    lo = ExportsFileModule.Construct("", "", "", "");
	lo.cols[0] = path.getText();
	lo.cols[1] = ro.getSelectedItem();
	lo.cols[2] = anon.getText();
	lo.cols[3] = comment.getText();
	FilerListUIApplet lineApplet = ((FilerListUIApplet) applet);
	lineApplet.lineList.replaceItem(lo, i);
	lineApplet.setModified(true);
    }

    public void HandleRevert()
    {
	// A comment row fills only the comment field; a four-column row maps in order to path, access,
	// anon and comment.
	if (lo.cols.length == 1) {
	    comment.setText(lo.cols[0]);
	} 
	else if (lo.cols.length == 4) {
	    path.setText(lo.cols[0]);
	    ro.select(lo.cols[1]);
	    anon.setText(lo.cols[2]);
	    comment.setText(lo.cols[3]);
	}
    }

};

/*
 * A text setting field that strips every space from its text, but only when asked for the NIS
 * servers attribute; any other attribute gets its text back unchanged.
 */
package com.soltevo.admin;

import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.util.StringTokenizer;

public class NISTextSetting extends TextSetting {

    public NISTextSetting(FilerManager filermgr, DialogManager mgr, String attr, int columns) {
	super(filermgr, mgr, attr, columns);
    }
    
    public String removeSpaces(String attr) {
	if (attr.equals("options.nis.servers")) {
	    // Only the space character splits tokens, so tabs survive, and runs of spaces collapse to
	    // nothing: "a  b c" becomes "abc".
	    StringTokenizer stlist = new StringTokenizer(getText()," ",false);
	    String rmlist = "";
	    while (stlist.hasMoreElements()) {
		rmlist=rmlist+stlist.nextElement();
	    }
	    return rmlist;
	}
	return getText();
    }


}

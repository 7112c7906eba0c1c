/*
 * A dialog that collects an address, a subnet mask and a broadcast address for the first column of
 * the selected line. On OK it asks an IfconfigCmdModule to add that alias, then reloads the
 * applet. Fields are built before HandleRevert clears them.
 */
package com.soltevo.admin;

import com.soltevo.cmd.IfconfigCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.awt.TextField;

class AddAliasFrame extends ListConfirmFrame {

    TextField addr;
    TextField mask;
    TextField broadcast;

    public AddAliasFrame(FilerIfconfigUIApplet app, LineObject lo,
    int fieldoffset) {
        super(app, lo, fieldoffset, "/dialoghelp/add_alias.htm");

        setTitle("Add Alias for " + lo.cols[0]);

        addLabel("IP Address: ",ConfirmFrame.cRight);
        addr = addTextField( 20, ConfirmFrame.cRemainder );
        addr.setFont(fieldFont);

        addLabel("Subnet Mask: ",ConfirmFrame.cRight);
        mask = addTextField( 20, ConfirmFrame.cRemainder );
        mask.setFont(fieldFont);

        addLabel("Broadcast Address: ",ConfirmFrame.cRight);
        broadcast = addTextField( 20, ConfirmFrame.cRemainder );
        broadcast.setFont(fieldFont);

        // Setup the initial settings
        HandleRevert();
    }

    public void HandleOK() throws Exception {
        // The applet is cast to FilerListUIApplet to reach filerManager and reload.
        FilerListUIApplet app = (FilerListUIApplet) this.applet;

	// This may throw an exception. We let it be caught at higher
	// levels.
	IfconfigCmdModule mod = new IfconfigCmdModule
	    (app.filerManager);

	// If addAlias throws, HandleOK exits before reload runs.
	mod.addAlias(lo.cols[0], addr.getText(),
		     mask.getText(), broadcast.getText());

        app.reload();
    }

    public void HandleRevert() {
	addr.setText("");
	mask.setText("");
	broadcast.setText("");
    }

    public String checkInput() {
        // Check the address
        if (!checkIP(addr.getText())) {
            return "Invalid IP number for Address";
        }

        // An empty string means the input passed, and only the address is checked.
        return "";
    }

}

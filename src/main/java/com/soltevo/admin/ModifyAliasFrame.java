/*
 * Alias editor built on the add-alias dialog: OK replaces the alias shown in lo with the entered
 * address, mask and broadcast, and revert restores the original values.
 */
package com.soltevo.admin;

import com.soltevo.cmd.IfconfigCmdModule;
import com.soltevo.cmd.LineObject;

class ModifyAliasFrame extends AddAliasFrame
{

	public ModifyAliasFrame(FilerIfconfigUIApplet _applet, LineObject _lo, int _i)
	{
		super(_applet, _lo, _i);

		setTitle ("Modify Alias for " + lo.parent.cols[0]);
	}

	public void HandleOK() throws Exception
	{
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;
		IfconfigCmdModule cmdManager = new IfconfigCmdModule(applet.filerManager);
		
		// Remove comes before add and is keyed by the old address in lo.cols[1], so an edited
		// address does not leave the old alias behind.
		cmdManager.removeAlias(lo.parent.cols[0], lo.cols[1]);
		cmdManager.addAlias(lo.parent.cols[0], addr.getText(),
								mask.getText(), broadcast.getText());
		applet.reload();
	}
	
	public void HandleRevert()
	{
		addr.setText(lo.cols[1]);
		mask.setText(lo.cols[2]);
		broadcast.setText(lo.cols[3]);
	}
						

}

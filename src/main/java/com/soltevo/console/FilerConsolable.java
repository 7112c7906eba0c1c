package com.soltevo.console;

import com.soltevo.gui.DialogManager;

/* A class that implements FilerConsolable can be passed in to the FilerConsole constructor
   as the panel to use for showing the results of Configs and Status choices.

   setManagers hands it the DialogManager and the FilerManager to be used
   for settings/command execution
 */

public interface FilerConsolable {
	/**
	 * Called to hand over the dialog and filer managers before the panel is used.
	 */
	public void setManagers(DialogManager d, FilerManager f);
}

/*
 * An abstract applet base that runs filer commands through a FilerManager and reports failures
 * through a DialogManager. Subclasses supply init and start, and setManagers must be called before
 * execute, which otherwise logs an error and returns null.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.FilerConsolable;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.applet.Applet;
import java.net.UnknownHostException;

public abstract class FilerSimpleApplet extends Applet  implements FilerConsolable
{
    //-----------------------------------------------  
    DialogManager dialogManager;
    FilerManager filerManager;

    //-----------------------------------------------
    public abstract void init();
    public abstract void start();

    //. . . . . . . . . . . . . . . . . . . . . . . . 
    public void setManagers(DialogManager dialogManager,FilerManager filerManager)
    {
	this.dialogManager = dialogManager;
	this.filerManager = filerManager;
    }

    //-----------------------------------------------
    public String execute(String command, String login, String password)
    {
        // Without both managers a command can neither run nor be reported, so the caller gets
        // null, just as after a failed command.
        if (filerManager == null || dialogManager == null) {
	    System.err.println("FilerSimpleApplet.execute(): filerManger or " +
                               "dialogManger is null!");
            return null;
        }
	String ret = null;

	// Each failure poses an alert and leaves ret null; AuthException and UnknownHostException are
	// caught ahead of the catch-all so they get their own messages.
	try {
	    ret = filerManager.execute(command, login, password);
	} catch (AuthException e) {
	    dialogManager.poseAlert("Password incorrect, please try again.");
	} catch (UnknownHostException e) {
	    dialogManager.poseAlert("Unknown host: " +
				    e.getMessage());
	} catch (Exception e) {
	    dialogManager.poseAlert("Error communicating with filer.");
	}
	return ret;
    }
}

// vim:et:sw=4:ts=4

/*
 * Forwards commands to the filer through a FilerManager and returns the reply, turning any failure
 * into an alert and a null result. The alert wording depends on the exception: a bad password, an
 * unknown host, or any other error.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.FilerConsolable;
import com.soltevo.console.FilerConsole;
import com.soltevo.console.FilerManager;
import com.soltevo.console.RealFilerManager;
import com.soltevo.gui.DialogManager;

import java.applet.Applet;
import java.awt.Color;
import java.net.UnknownHostException;

/**
 * Applet base that builds the dialog and filer managers in init unless the console handed them
 * in; execute cannot be used before init has run.
 */
public class FilerApplet extends Applet implements FilerConsolable {

  public DialogManager dialogManager;
  public FilerManager filerManager;

  /* Setup */

  public void init() {
    // Only the filer manager is tested; if setManagers supplied it, both managers are kept as
    // given.
    if (filerManager == null) {
      dialogManager = new FilerConsole(this);
      // The FilerConsole built above serves as this manager's dialog manager.
      filerManager = new RealFilerManager(dialogManager, this);
    }
    setBackground(Color.white);
  }

  public void setManagers(DialogManager d, FilerManager f) {
    dialogManager = d;
    filerManager = f;
  }

  public void onUnload() {
    System.out.println("FilerApplet.unUnload() called!");
  }

  /* Public Hooks For Filerview Commands */

  public String execute(String cmd) {
    String retvalue;
    try {
      // A null result can mean either a failure already alerted or a null reply from the manager.
      retvalue = filerManager.execute(cmd);

    } catch (AuthException ae) {
      dialogManager.poseAlert("Password incorrect, please try again.");
      retvalue = null;

    } catch (UnknownHostException uhe) {
      dialogManager.poseAlert("Unknown host: " + uhe.getMessage());
      retvalue = null;

    } catch (Exception e) {
      dialogManager.poseAlert("Error communicating with filer.");
      retvalue = null;
    }
    return retvalue;
  }

  public String execute(String cmd, String arg1, String arg2) {
    // This overload returns null with only a console message when either manager is missing, so no
    // alert is posed.
    if (filerManager == null || dialogManager == null) {
      System.err.println("FilerSimpleApplet.execute(): filerManger or dialogManger is null!");
      return null;
    }


    String retvalue;
    try {
      retvalue = filerManager.execute(cmd, arg1, arg2);

    } catch (AuthException ae) {
      dialogManager.poseAlert("Password incorrect, please try again.");
      retvalue = null;

    } catch (UnknownHostException uhe) {
      dialogManager.poseAlert("Unknown host: " + uhe.getMessage());
      retvalue = null;

    } catch (Exception e) {
      dialogManager.poseAlert("Error communicating with filer.");
      retvalue = null;
    }
    return retvalue;
  }
}

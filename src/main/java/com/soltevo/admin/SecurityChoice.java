/*
 * AWT choice list that uses the dialog manager to warn when the user picks untrusted or down,
 * since either can cut off access over the interface in use. The warning does not block the pick,
 * because the event still goes on to Choice's default handling.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogManager;

import java.awt.Choice;
import java.awt.Event;

class SecurityChoice extends Choice {
  DialogManager _d;

  /**
   * The constructor adds no items, so the list is filled elsewhere.
   */
  public SecurityChoice(DialogManager d) {
    _d=d;
  }

  public boolean handleEvent(Event event) {
    if ((event.arg != null) && (event.arg.toString().equals("untrusted"))) {
        _d.poseAlert("Changing a network interface to 'untrusted' may prevent you from getting access to your filer,\n" +
                     "if that happens to be the interface you are using to connect to your filer.\n" + 
                     "Please be very sure that you want to make this change before pressing the OK button in the \"Modify Interface\" window.\n" +
                     "To abort this operation, press <OK> and then <Cancel>");

    }

    if ((event.arg != null) && (event.arg.toString().equals("down"))) {
        _d.poseAlert("Changing a network interface to 'down' may prevent you from getting access to your filer,\n" +
                     "if that happens to be the interface you are using to connect to your filer.\n" + 
                     "Please be very sure that you want to make this change before pressing the OK button in the \"Modify Interface\" window.\n" +
                     "To abort this operation, press <OK> and then <Cancel>");

    }

    // This runs whether or not an alert was shown, so the selection change still takes effect.
    return super.handleEvent(event);
  }
}

/*
 * AWT choice fixed to the items up and down. Picking down makes the dialog manager show an alert,
 * and the event then goes on to Choice's default handling, so the pick still takes effect.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogManager;

import java.awt.Choice;
import java.awt.Event;

class upDownChoice extends Choice {
  DialogManager _d;

  public upDownChoice(DialogManager d) {
    addItem("up");
    addItem("down");
    _d=d;
  }

  public boolean handleEvent(Event event) {
    if ((event.arg != null) && (event.arg.toString().equals("down"))) {
        _d.poseAlert("Changing a network interface to 'down' may prevent you from getting access to your filer,\n" +
                     "if that happens to be the interface you are using to connect to your filer.\n" + 
                     "Please be very sure that you want to make this change before pressing the OK button in the \"Modify Interface\" window.\n" +
                     "To abort this operation, press <OK> and then <Cancel>");

    }

    return super.handleEvent(event);
  }
}

/*
 * Choice setting that shows a warning alert whenever an event carries the argument "No", then
 * hands every event on to the inherited handling.
 */
package com.soltevo.admin;

import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.awt.Event;

class AdminChoiceSetting extends ChoiceSetting {


  DialogManager _d;

  public AdminChoiceSetting(FilerManager mgr, DialogManager d,
    String attrName, String[] choices, String[] values)
  {
    super(mgr,d,attrName,choices,values);
    _d = d;

  }

  public boolean handleEvent(Event evt) {

    // Only the warning depends on the argument; the event is passed on either way, so the alert
    // does not block the selection.
    if ((evt.arg != null) && (evt.arg.toString().equals("No"))) {
      _d.poseAlert("Turning off the ability to administer your filer with HTTP will"+
        "\n*immediately* disable your ability to use FilerView to administer your filer."+
        "\nYou should only do this if you are *sure* you have other"+
        "\nways (for example, a console connection) to administer the filer."+
        "\nIf you are unsure about what you are doing, do not save this change!!!");
    }

    return super.handleEvent(evt);
  }
}

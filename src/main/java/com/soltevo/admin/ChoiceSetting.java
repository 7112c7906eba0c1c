/*
 * AWT drop-down that edits one filer attribute, pairing each visible choice by index with a stored
 * value. loadValue fetches the attribute and selects the matching entry, and picking an entry
 * sends the paired value back at once through commitChange. The control starts disabled and
 * becomes usable only after a load returns a non-null value while the enabled flag is set.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.awt.Choice;
import java.awt.Event;

public class ChoiceSetting
extends Choice
implements Setting {

  FilerManager filerManager;
  DialogManager dialogManager;
  String attribute;
  String[] values;
  /**
   * Whether the control may be enabled once a value loads; false keeps it read-only.
   */
  boolean enabled;

  public ChoiceSetting(FilerManager mgr, DialogManager d, String attribute,
                       String[] choices, String[] values) {
    this(mgr, d, attribute, choices, values, true);
  }
  public ChoiceSetting(FilerManager mgr, DialogManager d, String attribute,
                       String[] choices, String[] values, boolean enabled_orig) {
    super();
    filerManager = mgr;
    dialogManager = d;
    this.attribute = attribute;
    this.values = values;
    this.enabled = enabled_orig;

    for (int i = 0; i < choices.length; i++) {
      addItem(choices[i]);
    }

    // Stays disabled until loadValue finds a value, so nothing is committed from the blank initial
    // state.
    enable(false);
  }

  public void selectValue(String value) {
    int i;
    // A value the list lacks falls back to the first entry.
    int selected = 0;
    for (i = 0; i < values.length; i++) {
      if (values[i].equals(value)) {
        selected = i;
        break;
      }
    }
    select(selected);
  }

  public boolean action(Event evt, Object obj) {
    /* Commit changes immediately */
    commitChange();
    return super.action(evt, obj);
  }

  public boolean commitChange() {
    try {
      // A disabled control, such as one whose load failed, sends nothing and still reports
      // success.
      if (isEnabled()) {
        filerManager.setValue(
          attribute, values[getSelectedIndex()]);
      }
    }
    catch (ConfigValueException cve) {
      dialogManager.poseAlert(cve.getMessage());
      // The filer may supply a value to display in place of the rejected one.
      if (cve.forceValue != null) {
        selectValue(cve.forceValue);
      }
      return false;
    } catch (AuthException ae) {
      dialogManager.poseAlert("Password incorrect, please try again.");
      return false;
    }
    catch (Exception e) {
      dialogManager.poseAlert("Error communicating with filer.");
      return false;
    }

    return true;
  }




  /* Implement the Setting interface */


  public String attributeName() {
    return attribute;
  }


  public void loadValue(boolean force) throws AuthException, Exception {
    // Without force, an enabled control keeps what the user sees; a disabled one always reloads.
    if (!force && isEnabled()) {
      return;
    }
    try {

      String value = filerManager.getValue(attribute);
      if (value != null) {
        selectValue(value);
        enable(enabled);
        hide(); show();
      } else {
        select(0);
        enable(false);
      }
    } catch (Exception e) {
      select(0);
      enable(false);
      throw e;
    }
  }
}

/*
 * Drop-down plus text field for one filer attribute, where a final extra entry, labelled with the
 * given text and "...", lets the user type a free value. Entries below otherIndex map by position
 * to stored values; getText returns that value, or the field's text when the extra entry is
 * picked. Choosing a listed entry, or an action from the field, commits at once, while choosing
 * the extra entry only enables the field. loadValue fills the control from the filer and enables
 * it on success.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.ActionTextField;
import com.soltevo.gui.DialogManager;

import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;

public class ComboSetting
extends Panel
implements Setting {

  FilerManager filerManager;
  DialogManager dialogManager;
  String attribute;
  String[] choices;
  String[] values;
  Choice choiceItem;
  /**
   * Index of the extra free-text entry, equal to the number of listed choices; only indexes below
   * it are valid into values.
   */
  int otherIndex;
  TextField textItem;

  public ComboSetting(FilerManager mgr, DialogManager d, String attribute,
                      String[] choices, String[] values,
                      String otherLabel, int numChars) {
    super();
    filerManager = mgr;
    dialogManager = d;
    this.attribute = attribute;
    this.choices = choices;
    this.values = values;

    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    choiceItem = new Choice();
    for (int i = 0; i < choices.length; i++) {
      choiceItem.addItem(choices[i]);
    }
    otherIndex = choiceItem.countItems();
    choiceItem.addItem(otherLabel + "...");
    add(choiceItem);

    textItem = new ActionTextField(numChars);
    add(textItem);

    enable(false);
  }

  public void enable(boolean enabled) {
    boolean isOther = (choiceItem.getSelectedIndex() == otherIndex);
    choiceItem.enable(enabled);
    textItem.enable(enabled && isOther);
    super.enable(enabled);
    /* Hide and show the choice to force it to redisplay */
    choiceItem.hide();
    choiceItem.show();
  }


  public void setText(String s) {
    int i;
    // A value with no match leaves i at otherIndex, so an unlisted "42" selects the extra entry
    // and shows 42 in the field, while a listed value clears the field.
    for (i = 0; i < otherIndex; i++) {
      if (values[i].equals(s)) {
        break;
      }
    }
    choiceItem.select(i);
    boolean isOther = (i == otherIndex);
    textItem.setText(isOther ? s : "");
    textItem.enable(choiceItem.isEnabled() && isOther);
  }

  public String getText() {
    if (choiceItem.getSelectedIndex() < otherIndex) {
      return values[choiceItem.getSelectedIndex()];
    } else {
      return textItem.getText();
    }
  }

  public boolean action(Event evt, Object obj) {

    if (evt.target == choiceItem) {
      if (choiceItem.getSelectedIndex() < otherIndex) {
        setText(values[choiceItem.getSelectedIndex()]);
        /* Commit changes immediately */
        commitChange();
      } else {
        setText(textItem.getText());
      }
    } else if (evt.target == textItem) {
      String s = textItem.getText();
      // Typed text matching a listed label, compared against choices rather than values, is
      // swapped for its stored value, so the list shows that entry instead of the free-text one.
      for (int i = 0; i < otherIndex; i++) {
        if (choices[i].equals(s)) {
          setText(values[i]);
          break;
        }
      }
      /* Commit changes immediately */
      commitChange();
    }

    // Re-targeting the event to the panel lets containers see one action from this setting rather
    // than from its parts.
    evt.target = this;
    return super.action(evt, obj);
  }


  /* Implement the Setting interface */

  public boolean commitChange() {
    try {
      if (isEnabled()) {
        filerManager.setValue(attribute, getText());
      }
    }
    catch (ConfigValueException cve) {
      dialogManager.poseAlert(cve.getMessage());
      if (cve.forceValue != null) {
        setText(cve.forceValue);
      }
      return false;
    }
    catch (AuthException ae) {
      dialogManager.poseAlert("Password incorrect, please try again.");
      return false;
    }
    catch (Exception e) {
      dialogManager.poseAlert("Error communicating with filer.");
      return false;
    }

    return true;
  }


  public String attributeName() {
    return attribute;
  }


  public void loadValue(boolean force) throws AuthException, Exception {
    if (!force && isEnabled()) {
      return;
    }
    try {
      String value = filerManager.getValue(attribute);
      if (value != null) {
        setText(value);
        enable(true);
      } else {
        setText(values[0]);
        enable(false);
      }
    } catch (Exception e) {
      setText(values[0]);
      enable(false);
      throw e;
    }
  }
}

/*
 * Edits one configuration attribute with a drop-down of predefined labels plus a final "other..."
 * entry beside a free-text XComboOther component. choices holds the labels and values the stored
 * strings at the same indexes, and otherIndex marks the "other..." entry. setText maps a stored
 * value to a selection, getText maps it back, and action commits through FilerManager after either
 * part changes. loadValue reads only when forced or disabled, falling back to values[0] when
 * nothing is stored.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class XComboSetting extends Panel implements Setting {
    FilerManager filerManager;
    DialogManager dialogManager;
    String attribute;
    String[] choices;
    String[] values;
    Choice choiceItem;
    /**
     * Index of the "other..." entry, one past the last predefined choice.
     */
    int otherIndex;
    /**
     * Must also be an AWT Component, since it is cast to one when added and enabled.
     */
    XComboOther otherItem;

    public XComboSetting(FilerManager filerManager,
			 DialogManager dialogManager,
			 String attribute,
			 String[] choices,
			 String[] values,
			 String otherLabel,
			 XComboOther otherItem)
	{
	    this.filerManager = filerManager;
	    this.dialogManager = dialogManager;
	    this.attribute = attribute;
	    this.choices = choices;
	    this.values = values;
	    this.otherItem = otherItem;

	    GridBagLayout gridbag = new GridBagLayout();
	    setLayout(gridbag);
	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.fill = GridBagConstraints.HORIZONTAL;

	    // Possible predefined choices
	    choiceItem = new Choice();
	    int i;
	    for ( i = 0; i < choices.length; i++ )
		choiceItem.addItem(choices[i]);
	    otherIndex = choices.length;
	    choiceItem.addItem(otherLabel + "...");
	    constraints.anchor = GridBagConstraints.NORTHEAST;
	    constraints.gridwidth = 1;
	    gridbag.setConstraints(choiceItem,constraints);
	    add(choiceItem);

	    // Second component for an 'other' field
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints((Component) otherItem,constraints);
	    add((Component) otherItem);

	    // This calls the overriding enable below, so it must come after choiceItem exists; the
	    // setting stays disabled until loadValue finds a stored value.
	    enable(false);
	}

    public void enable(boolean cond) {
	// The text part is enabled only while "other..." is selected.
	boolean isOther = (choiceItem.getSelectedIndex() == otherIndex);
	choiceItem.enable(cond);
	((Component) otherItem).enable(cond && isOther);
	super.enable(cond);
	// Force the choice to redraw.
	choiceItem.hide();
	choiceItem.show();
    }

    public void setText(String text) {
	int index;
	// A text matching no stored value leaves index at otherIndex, selecting "other" and putting it
	// into the text item.
	for (index = 0; index < otherIndex; index++ )
	    if ( values[index].equals(text) )
		break;
	choiceItem.select(index);
	boolean isOther = (index == otherIndex);
	// Choosing a predefined value empties the text part, so getText reads the value from values
	// instead.
	otherItem.setText(isOther ? text : "");
	((Component) otherItem).enable(choiceItem.isEnabled() && isOther);
    }

    public String getText() {
	if ( choiceItem.getSelectedIndex() < otherIndex )
	    return(values[choiceItem.getSelectedIndex()]);
	else
	    return(otherItem.getText());
    }

    public boolean action(Event e, Object arg) {
	if ( e.target == choiceItem ) {
	    if ( choiceItem.getSelectedIndex() < otherIndex ) {
		setText(values[choiceItem.getSelectedIndex()]);
	    	commitChange();
	    } else {
		// See if other item is valid, if so use it
		String value = otherItem.getText();
		// Picking "other..." reuses the current text; if that text equals a stored value, setText
		// selects the matching predefined entry, and empty text is not committed, leaving
		// "other..." selected for typing.
		setText(value);
		// If valid, take it, otherwise basically stay here.
		if ( value.length() > 0 ) commitChange();
	    }
	} else if ( e.target == otherItem ) {
	    String value = otherItem.getText();
	    // Typed text that matches a label becomes its value: with choices {"Off","On"} and values
	    // {"0","1"}, typing "On" selects entry 1 and commits "1"; otherwise the current selection
	    // is committed.
	    for ( int i = 0; i < otherIndex; i++ )
		if ( choices[i].equals(value) ) {
		    setText(values[i]);
		    break;
		}
	    commitChange();
	}
	// The event is retargeted to this panel before being passed up, so containers see the whole
	// setting as its source.
	e.target = this;
	return super.action(e, arg);
    }

    public  boolean commitChange() {
        try {
            // A disabled setting commits nothing and still reports success.
            if ( isEnabled() )
                filerManager.setValue(attribute, getText());
        }
        catch(ConfigValueException e) {
            dialogManager.poseAlert(e.getMessage());
            // A replacement value goes through setText, so it lands on a matching choice or in the
            // text part.
            if ( e.forceValue != null ) setText(e.forceValue);
            return(false);
        }
        catch(AuthException e) {
            dialogManager.poseAlert("Password incorrect, please try again.");
            return(false);
        }
        catch(Exception e) {
            dialogManager.poseAlert("Error communicating with filer.");
            return(false);
        }
        return(true);
    }

    public String attributeName() { return(attribute); }

    public void loadValue(boolean force) throws AuthException, Exception {
        if ( force || !isEnabled() ) {
            try {
                String value = filerManager.getValue(attribute);
                if ( value != null ) {
                    setText(value);
                    enable(true);
                } else {
                    // With no stored value the first predefined value is shown, so values must not
                    // be empty.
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
}

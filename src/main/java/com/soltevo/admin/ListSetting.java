/*
 * List control bound to one filer attribute, where each visible label maps to a stored value held
 * at the same index. Choosing a row writes that value through commitChange. loadValue reads the
 * attribute, selects the matching row and enables the list; a value not yet in the list is
 * appended as a new row.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.ActionList;
import com.soltevo.gui.DialogManager;

import java.awt.Event;
import java.util.Enumeration;
import java.util.Vector;

/**
   ListSetting
   A setting whose value derives from list choice
   
   implementation note:
   besides the inherited addItem(String option) this subclass of
   ActionList provides addItem(String label, String value)
   */

public class ListSetting extends ActionList implements Setting
{

    /** Debug : true turns lots of messages on */
    public static final boolean debug = true;

    FilerManager filerManager;
    DialogManager dialogManager;
    String attribute;
    /**
     * choices and values run in parallel: entry i of each belongs to list row i, and
     * addItem(String, String) appends to both before adding the visible row.
     */
    private Vector choices;
    private Vector values;

    public ListSetting(FilerManager filerManager,
                       DialogManager dialogManager,
                       String attribute,
                       String labels[],
                       String values[],
                       int numColumns,
                       int numRows)
    {
        super(numColumns, numRows);
        this.filerManager = filerManager;
        this.dialogManager = dialogManager;
        this.attribute = attribute;
        choices = new Vector();
        this.values = new Vector();
        // values needs at least labels.length entries.
        for (int i = 0; i < labels.length; i++) {
            addItem(labels[i], values[i]);
        }
        enable(false);
    }

    public void addItem(String choice, String value)
    {
        choices.addElement(choice);
        values.addElement(value);
        addItem(choice);
    }

    public void setText(String value)
    {
	Enumeration elements;
	int i, index = -1;

	// The first match wins; with values {"on","off"}, setText("off") selects row 1.
	for (i = 0, elements = values.elements(); elements.hasMoreElements(); i++) {
	    if (((String) elements.nextElement()).equals(value)) {
		index = i;
		break;
	    }
	}

	// An unknown value is appended as both label and value, so setText("auto") on that list adds
	// and selects row 2.
	if (index < 0) {
	    addItem(value, value);
	    index = values.size() - 1;
	}
	select(index);
	makeVisible(index);
    }

    /**
     * returns the value of the selected item, or null
     */

    public String getText()
    {
        int index;
        index = getSelectedIndex();
        if (index >= 0 && index < values.size()) {
            return((String) values.elementAt(index));
        }
	return(null);
    }

    public boolean action(Event event, Object arg)
    {
	// Commits only when a row is selected, so deselecting writes nothing.
	if (getSelectedIndex() >= 0) {
	    commitChange();
	}
        event.target = this;
        return(super.action(event, arg));
    }

    public boolean commitChange() {
        try {
            if (isEnabled()) {
                filerManager.setValue(attribute, getText());
            }
        } catch (ConfigValueException e) {
            dialogManager.poseAlert(e.getMessage());
            // When the filer supplies a forced value, the list shows it in place of the rejected
            // choice.
            if (e.forceValue != null) {
                setText(e.forceValue);
            }
            return(false);
        } catch (AuthException e) {
            dialogManager.poseAlert("Password incorrect, please try again.");
            return(false);
        } catch (Exception e) {
            dialogManager.poseAlert("Error communicating with filer.");
            return(false);
        }
        return(true);
    }

    public String attributeName() {
        return(attribute);
    }

    public void loadValue(boolean forceLoad) throws AuthException,Exception {
        String value;
	if (forceLoad || ! isEnabled()) {
	  try {
	    value = filerManager.getValue(attribute);
	    if (value != null) {
		setText(value);
		enable(true);
	    } else {
		if (debug) {
		    System.err.println("filerManager.getValue returned null for attribute=" + attribute);
		}
		// A missing attribute falls back to the first value and disables the list; values must
		// hold at least one entry.
		setText((String) values.elementAt(0));
		enable(false);
	    }
	  } catch (Exception e) {
	    // On error the first value is shown and the list disabled before the exception is
	    // rethrown.
	    setText((String) values.elementAt(0));
	    if (debug) { System.err.println("ListSetting.loadValue exception=" + e.getMessage()); }
	    enable(false);
	    throw e;
	  }
	}
    }

};

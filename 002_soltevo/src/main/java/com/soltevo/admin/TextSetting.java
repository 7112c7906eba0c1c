package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.ActionTextField;
import com.soltevo.gui.DialogManager;

import java.awt.Event;

/** Text setting.<br>
 * Handles a single value for the given FilerManager attribute with text value.
 */
public class TextSetting extends ActionTextField implements Setting {
    /** FilerManager to read and set value */
    FilerManager filerManager;
    /** DialogManager to display errors */
    DialogManager dialogManager;
    /** FilerManager attribute to get/fetch */
    String attribute;

    /** Constructor. */
    public TextSetting(FilerManager filermgr, DialogManager mgr, String attr, int columns) {
	super(columns);
	filerManager = filermgr;
	dialogManager = mgr;
	attribute = attr;
	// Starts disabled; loadValue enables it once the filer returns a value, and commitChange
	// writes nothing while disabled.
	enable(false);
    }

    /** Handle ACTION_EVENTs. Write setting. */
    public boolean action(Event evt, Object arg) {
	if (!commitChange()) {
	    // On a failed write the text is selected so the user can retype it.
	    selectAll();
	}
	return super.action(evt, arg);
    }

    // default implementation doesn't change anything
    public String removeSpaces(String attr) {
	return getText();
    }


    /** Commit change. Commit value to filer. Returns false
     * on error; posts an alert for rejected values.
     */
    public boolean commitChange() {
	try {
	    if (isEnabled()) {
		    // Subclasses may reshape the text here before it is sent.
		    String rmlist = removeSpaces(attribute);
		    filerManager.setValue(attribute, rmlist);
	    }
	    return true;
	} catch (ConfigValueException e) {
	    dialogManager.poseAlert(e.getMessage());
	    // The filer may supply a value to show in place of the rejected one.
	    if (e.forceValue != null) {
		setText(e.forceValue);
	    }
	    return false;
	} catch (AuthException e) {
	    return false;
	} catch (Exception e) {
	    return false;
	}
    }

    public String attributeName() { 
	return attribute; 
    }

    /** Get value. Retrieve value from filer and update UI.
     * @exception AuthException for authorization errors
     * @exception Exception for other errors
     */
    public void loadValue(boolean force) throws AuthException, Exception {
	// don't retrieve data twice
	if (!force && isEnabled()) {
	    return;
	}
	try {
	    // get attr
	    String val = filerManager.getValue(attribute);
	    if (val != null) {
		setText(val);
		enable(true);
	    } else {
		setText("");
		enable(false);
	    }
	} catch (Exception e) {
	    // On error the field is cleared and disabled before the exception goes to the caller.
	    setText("");
	    enable(false);
	    throw e;
	}
    }

}

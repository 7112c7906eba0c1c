/*
 * Binds a text field to one filer attribute. loadValue reads the attribute and enables the field
 * only when a value exists. An action event triggers commitChange, which writes the text and turns
 * any failure into an alert that returns false. Being enabled therefore means the value has been
 * loaded.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;
import com.soltevo.gui.NTextField;

import java.awt.Event;

public class NTextSetting extends NTextField implements Setting {
	FilerManager filerManager;
	DialogManager dialogManager;
	String attribute;

	public NTextSetting(FilerManager filerManager, DialogManager dialogManager, String attribute, int columns, int rows, String name) {
		super(columns,rows, name);
		this.filerManager = filerManager;
		this.dialogManager = dialogManager;
		this.attribute = attribute;
		// Disabled until the first successful load, so commitChange skips writing for an attribute
		// that was never read.
		enable(false);
	}

	public boolean action(Event evt, Object what) {
		// The text is committed before the event reaches the base field, whether or not the commit
		// succeeds.
		commitChange();
		return super.action(evt, what);
	}


	public boolean commitChange() {
		try {
			// Only an enabled field is written to the filer. A disabled one returns true without
			// contacting it.
			if (isEnabled()) {
				filerManager.setValue(attribute,getText());
			}
			return(true);
		} catch (ConfigValueException cve) {
			dialogManager.poseAlert(cve.getMessage());
			// A forced value from the filer replaces the rejected text. Without one, the text
			// stays as the user typed it.
			if (cve.forceValue != null) {
				setText(cve.forceValue);
			}
			return(false);
		} catch (AuthException ae) {
			dialogManager.poseAlert("Password incorrect, please try again.");
			return(false);
		} catch (Exception e) {
			dialogManager.poseAlert("Error communicating with filer.");
			return(false);
		}
	}

	public String attributeName() {
		return attribute;
	}

	public void loadValue(boolean force) throws AuthException, Exception{
		// Loading is skipped for an enabled field unless force is true.
		if (force || !isEnabled()) {
			try {
				String val = filerManager.getValue(attribute);
				if (val != null) {
					setText(val);
					enable(true);
				} else {
					setText("");
					enable(false);
				}
			} catch (Exception e) {
				// Clearing and disabling before rethrowing keeps a failed read from leaving text
				// that a later commit would send.
				setText("");
				enable(false);
				throw e;
			}
		}
	}

}

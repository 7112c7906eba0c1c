/*
 * Binds a choice field to one named filer attribute. loadValue reads the attribute and enables the
 * field only when a value comes back. Choosing an item triggers commitChange, which writes the
 * value and reports failures through the dialog manager. The enabled state therefore doubles as
 * "value loaded".
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;
import com.soltevo.gui.NChoiceField;

import java.awt.Event;

public class NChoiceSetting extends NChoiceField implements Setting {
	FilerManager filerManager;
	DialogManager dialogManager;
	String attribute;

	public NChoiceSetting(FilerManager filerManager, DialogManager dialogManager, String attribute, int cols, String[] items, String[] keys, String value) {
		super(cols, items, keys, value);
		this.filerManager = filerManager;
		this.dialogManager = dialogManager;
		this.attribute = attribute;
		// The field starts disabled, so nothing is written to the filer until loadValue has found
		// a value.
		enable(false);
	}

	public boolean action(Event evt, Object what) {
		// The choice is committed before the event is passed on. A failed commit still lets the
		// event through.
		commitChange();
		return super.action(evt, what);
	}


	public boolean commitChange() {
		try {
			// A disabled field is never written, and the method reports true in that case.
			if (isEnabled()) {
				filerManager.setValue(attribute,getText());
			}
			return(true);
		} catch (ConfigValueException cve) {
			dialogManager.poseAlert(cve.getMessage());
			// When the filer supplies a value to use instead, the field shows it. Otherwise the
			// rejected text stays visible after the alert.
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
		// An enabled field keeps its current text unless force is true, so a value the user has
		// edited is not overwritten by a routine load.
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
				// On a read error the field is blanked and disabled before the exception is
				// rethrown, so a later commit will not write stale text.
				setText("");
				enable(false);
				throw e;
			}
		}
	}

}

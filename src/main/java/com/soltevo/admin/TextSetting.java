/*
 * Edits one configuration attribute through a text field tied to a FilerManager. loadValue fills
 * and enables the field from the stored value, and an action event writes the text back through
 * commitChange. Failures are reported as DialogManager alerts.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.ActionTextField;
import com.soltevo.gui.DialogManager;

import java.awt.Event;

public class TextSetting extends ActionTextField implements Setting {
    FilerManager filerManager;
    DialogManager dialogManager;
    String attribute;

    public TextSetting(FilerManager filerManager, DialogManager dialogManager, String attribute, int width) {
        super(width);
        this.filerManager = filerManager;
        this.dialogManager = dialogManager;
        this.attribute = attribute;
		// The field stays disabled until loadValue finds a value, and commitChange writes nothing
		// while it is disabled.
		enable(false);
    }

    public boolean action(Event event, Object arg) {
        // When a commit fails the text is selected so the user can retype it, and the event is
        // still passed up.
        if ( !commitChange() ) selectAll();
        return(super.action(event, arg));
    }

    // default implementation doesn't change anything
    public String removeSpaces(String attr) {
        // The argument is ignored; whatever an override returns is what commitChange stores.
        return(getText());
    }

    public  boolean commitChange() {
        try {
            if ( isEnabled() )
                filerManager.setValue(attribute, removeSpaces(attribute));
            return(true);
        }
        catch(ConfigValueException e) {
            dialogManager.poseAlert(e.getMessage());
            // A rejected value may come with a replacement, which is put into the field.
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
    }

    public String attributeName() { return(attribute); }

    public void loadValue(boolean force) throws AuthException, Exception {
        // Without force an enabled field keeps its text, so user edits survive a reload.
        if ( force || !isEnabled() ) {
            try {
                String value = filerManager.getValue(attribute);
                if ( value != null ) {
                    setText(value);
                    enable(true);
                } else {
                    setText("");
                    enable(false);
                }
            } catch (Exception e) {
                setText("");
                enable(false);
                throw e;
            }
        }
    }
}

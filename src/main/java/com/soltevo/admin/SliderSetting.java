/*
 * Slider bound to one filer attribute. loadValue reads the attribute through filerManager and
 * enables the slider only when a value comes back. valueChanged writes the slider's integer back
 * only while it is enabled, so the slider starts disabled until a value has been loaded. Write
 * errors are shown through dialogManager.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.DialogManager;
import com.soltevo.gui.Slider;

/**
 * 
 * A Slider that implements the Setting interface, so that it may loaded from
 * SettingsPanel's loadValues method.
 *
 * @see FilerManager
 * @see Setting
 * @see SettingsPanel
 */
public class SliderSetting extends Slider implements Setting {

    FilerManager filerManager;
    DialogManager dialogManager;
    String attribute;

    public SliderSetting(FilerManager filerManager,
                         DialogManager dialogManager,
                         String attribute,
                         int min,
                         int max,
                         String minText,
                         String maxText) {

        super(min, max, minText, maxText);
        this.filerManager = filerManager;
        this.dialogManager = dialogManager;
        this.attribute = attribute;

        // Disabled until loadValue finds a value, which blocks writes from valueChanged until
        // then.
        enable(false);
    }

    public void valueChanged() {

        try {
            if (!isEnabled())
                return;
            filerManager.setValue(attribute, getText());
        }
        catch (ConfigValueException e) {
            dialogManager.poseAlert(e.getMessage());
            // The exception may carry a value the slider is reset to after the alert.
            if (e.forceValue != null)
                setText(e.forceValue);
        }
        catch (AuthException e) { dialogManager.poseAlert("Password incorrect, please try again."); }
        catch (Exception e) { dialogManager.poseAlert("Error communicating with filer."); }
    }

    /**
     * Returns an integer value of the Slider as a String.
     *
     * @see Setting
     */
    public String getText() {
        return Integer.toString(getValue());
    }

    public void setText(String value) {
        try {
            // Text that is not an integer, such as "abc", falls back to the minimum.
            setValue(java.lang.Integer.valueOf(value).intValue());
        }
        catch (Exception e) {
            setValue(getMinimum());
        }
    }

    public String attributeName() {
        return attribute;
    }

    public void loadValue(boolean override)
        throws AuthException, Exception {

        // Without override, an already enabled slider keeps its value, while a disabled one is
        // always reloaded.
        if (!override && isEnabled())
            return;

        try {
            String value = filerManager.getValue(attribute);
            if (value != null) {
                setText(value);
                enable(true);
            }
            else {
                // A missing value leaves the slider at its minimum and disabled, so it never
                // writes.
                setValue(getMinimum());
                enable(false);
            }
        }
        catch (Exception e) {
            // Resets and disables the slider, then rethrows so the caller of loadValues sees the
            // failure.
            setValue(getMinimum());
            enable(false);
            throw e;
        }
    }
}

/*
 * Panel of 24 hour checkboxes bound to one filer attribute, whose value is a comma-separated list
 * of hour indices from 0 to 23. loadValue reads the attribute and enables the panel, and setText
 * and getText convert between that string and the boxes. Each checkbox action writes the boxes
 * back through commitChange while the panel is enabled.
 */
package com.soltevo.admin;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.ConfigValueException;
import com.soltevo.console.FilerManager;
import com.soltevo.gui.CircleLayout;
import com.soltevo.gui.DialogManager;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

/**
   HourSetting
   A setting for one or more hours of the day
   */

public class HourSetting extends Panel implements Setting
{
    FilerManager filerManager;
    DialogManager dialogManager;
    String attribute;
    /**
     * Box i always stands for hour index i, whatever label it shows.
     */
    Checkbox hourCheckbox[];


    public HourSetting(FilerManager filerManager, DialogManager dialogManager,
		       String attribute, boolean twentyFourOK)
    {
	this(filerManager, dialogManager,
	     attribute, twentyFourOK, 1.0);
    }
    
    public HourSetting(FilerManager filerManager, DialogManager dialogManager,
                   String attribute, boolean twentyFourOK, double ellipseRatio)
    {
        this.filerManager = filerManager;
        this.dialogManager = dialogManager;
        this.attribute = attribute;
        hourCheckbox = new Checkbox[24];
        // The 24-hour face is one circle: an empty label comes first, then boxes labelled 24, 1
        // ... 23, so box 0 shows 24.
        if (twentyFourOK) {
            setLayout(new CircleLayout(ellipseRatio));
            add(new Label(""));
            for (int i = 0; i < 24; i++) {
                String text = "" + ((i == 0) ? 24 : i);
                add(hourCheckbox[i] = new Checkbox(text));
            }
        } else {
            // The 12-hour face uses an AM and a PM circle; boxes 0-11 and boxes 12-23 are both
            // labelled 12, 1 ... 11.
            Panel amPanel, pmPanel;
            amPanel = new Panel();
            amPanel.setLayout(new CircleLayout(ellipseRatio));
            amPanel.add(new Label("AM"));
            for (int i = 0; i < 12; i++) {
                String text = "" + ((i == 0) ? 12 : i);
                amPanel.add(hourCheckbox[i] = new Checkbox(text));
            }
            add(amPanel);
            pmPanel = new Panel();
            pmPanel.setLayout(new CircleLayout(ellipseRatio));
            pmPanel.add(new Label("PM"));
            for (int i = 0; i < 12; i++) {
                String text = "" + ((i == 0) ? 12 : i);
                pmPanel.add(hourCheckbox[12 + i] = new Checkbox(text));
            }
            add(pmPanel);
        }
        enable(false);
    }

    public void enable(boolean status)
    {
        for (int i = 0; i < 24; i++) {
            hourCheckbox[i].enable(status);
        }
        super.enable(status);
    }

    public void setText(String text)
    {
	for (int i = 0; i < 24; i++) {
	    // All boxes are cleared first, so a null text leaves every hour unchecked.
	    hourCheckbox[i].setState(false);
	}
	if (text !=  null) {
	    int index, last, end;
	    last = 0;
	    do {
		index = text.indexOf(",", last);
		if (index == -1) {
		    end = text.length();
		} else {
		    end = index;
		}
		// Empty pieces between commas are skipped; for example, "3,,15" checks boxes 3 and 15.
		if (end > last) {
		    try {
			hourCheckbox[Integer.valueOf(text.substring(last, end)).intValue()].setState(true);
		    } catch (NumberFormatException e) {
			/* ignore error */
		    }
		}
		// When no comma remains, index is -1, so last resets to 0 and the loop stops after this
		// piece.
		last = index + 1;
	    } while (index > 0);
	}
    }

    public String getText()
    {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < 24; i++) {
	    if (hourCheckbox[i].getState()) {
		if (sb.length() > 0) {
		    sb.append(",");
		}
		// Indices are written in ascending order; boxes 0 and 13 give "0,13".
		sb.append(i);
	    }
	}
	return(sb.toString());
    }

    public boolean action(Event event, Object arg)
    {
        commitChange();
        // Retargeting makes containers see the whole setting, not a single checkbox, as the event
        // source.
        event.target = this;
        return(super.action(event, arg));
    }

    public boolean commitChange() {
        try {
            // Nothing is written while the panel is disabled; a rejected value or other failure
            // returns false.
            if (isEnabled()) {
                filerManager.setValue(attribute, getText());
            }
        } catch (ConfigValueException e) {
            return(false);
        } catch (AuthException e) {
        } catch (Exception e) {
            return(false);
        }
	return(true);
    }

    public String attributeName() {
        return(attribute);
    }

    public void loadValue(boolean forceLoad) throws AuthException,Exception {
	String val;
	// A disabled panel has no loaded value, so it is reloaded even without forceLoad.
	if (forceLoad || ! isEnabled()) {
	    try {
        	val = filerManager.getValue(attribute);
		if (val != null) {
		    setText(val);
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

};

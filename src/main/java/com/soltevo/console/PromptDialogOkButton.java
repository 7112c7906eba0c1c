/*
 * OK button that forwards a click to its PromptDialog's gotOk and returns true to mark the action
 * handled.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class PromptDialogOkButton extends Button
{
    PromptDialog _d;

    public PromptDialogOkButton(PromptDialog d)
    {
        super();
        _d = d;
    }

    public boolean action(Event evt, Object obj)
    {
        _d.gotOk();
        return true;
    }
    
}

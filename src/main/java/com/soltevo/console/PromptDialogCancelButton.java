/*
 * Cancel button that forwards a click to its PromptDialog's gotCancel and returns true to mark the
 * action handled.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class PromptDialogCancelButton extends Button
{
    PromptDialog _d;

    public PromptDialogCancelButton(PromptDialog d)
    {
        super();
        _d = d;
    }

    public boolean action(Event evt, Object obj)
    {
        _d.gotCancel();
        return true;
    }
}

/*
 * Button labelled "Cancel" that reports a cancel to its ConfirmDialog on any event with a non-null
 * arg, and consumes all events.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class ConfirmCancelButton
    extends Button
{
    ConfirmDialog _d;
    ConfirmCancelButton(ConfirmDialog d)
    {
	super("Cancel");
	_d = d;
    }
    public boolean handleEvent(Event e)
    {
	if (e.arg != null)
	    _d.gotCancel();
	return true;
    }
}

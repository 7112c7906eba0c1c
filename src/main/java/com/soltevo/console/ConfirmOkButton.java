/*
 * Button labelled "Ok" that reports acceptance to its ConfirmDialog on any event with a non-null
 * arg, and consumes every event.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class ConfirmOkButton
    extends Button
{
    ConfirmDialog _d;
    ConfirmOkButton(ConfirmDialog d)
    {
	super("Ok");
	_d = d;
    }
    public boolean handleEvent(Event e)
    {
	if (e.arg != null)
	    _d.gotOk();
	return true;
    }
}

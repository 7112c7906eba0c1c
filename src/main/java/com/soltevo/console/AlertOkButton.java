/*
 * Button that closes its AlertDialog on any event with a non-null arg, and consumes every event it
 * gets.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class AlertOkButton
    extends Button
{
    AlertDialog _d;
    public AlertOkButton(AlertDialog d)
    {
	super();
	_d = d;
    }
    public boolean handleEvent(Event e)
    {
	if (e.arg != null)
	    _d.closeMe();
	return true;
    }
}

/*
 * Button that calls the dialog's gotCancel for any event carrying an argument.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class PasswordCancelButton extends Button
{
FilerConsolePasswordDialog _d;
PasswordCancelButton(FilerConsolePasswordDialog d)
	{
	_d=d;
	}

public boolean handleEvent(Event e)
	{
	if(e.arg!=null)
		{
		_d.gotCancel();
		}
	return true;
	}
}

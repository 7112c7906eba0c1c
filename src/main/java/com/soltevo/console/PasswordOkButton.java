/*
 * Button that calls the dialog's gotOk for any event carrying an argument.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class PasswordOkButton extends Button
{
FilerConsolePasswordDialog _d;
PasswordOkButton(FilerConsolePasswordDialog d)
	{
	_d=d;
	}

public boolean handleEvent(Event e)
	{
	if(e.arg!=null)
		{
		_d.gotOk();
		}
	return true;
	}
}

/*
 * Text field that reports OK to its dialog on any event carrying an argument, then still passes
 * the event to TextField.
 */
package com.soltevo.console;

import java.awt.Event;
import java.awt.TextField;

class PasswordTextField extends TextField
{
FilerConsolePasswordDialog _d;
PasswordTextField(FilerConsolePasswordDialog d)
	{
	_d=d;
	}

public boolean handleEvent(Event e)
	{
	if(e.arg!=null)
		{
		_d.gotOk();
		}
	return super.handleEvent(e);
	}
}

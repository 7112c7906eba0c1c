/*
 * Button that runs the console's help on any event carrying an argument; others get default
 * handling.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Event;

class FilerConsoleHelpButton extends Button {
	FilerConsole _d;

	FilerConsoleHelpButton (FilerConsole c) {
		_d = c;
	}
    
    public boolean handleEvent(Event e) {
		if (e.arg != null) {		
			_d.doHelp();
			return true;
		}
		
		return super.handleEvent(e);
    }
}

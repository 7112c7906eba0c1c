/*
 * Drop-down: any event with an argument sets that string as the console's filer name; others get
 * default handling.
 */
package com.soltevo.console;

import java.awt.Choice;
import java.awt.Event;

class FilerConsoleChoice extends Choice {
	FilerConsole _c;

	public FilerConsoleChoice (FilerConsole c) {
		_c = c;
	}

	public boolean handleEvent(Event e) {
		if (e.arg != null) {
			String filerName = (String)e.arg;
			_c.setFilerName(filerName);
			return true;
		}

		return super.handleEvent(e);
	}
}

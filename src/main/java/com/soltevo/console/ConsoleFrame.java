/*
 * Console frame: when standalone, a window-destroy event exits the process; every other event gets
 * default Frame handling.
 */
package com.soltevo.console;

import java.awt.Event;
import java.awt.Frame;

class ConsoleFrame extends Frame {
	FilerConsole _c;

	public ConsoleFrame(FilerConsole c) {
		_c = c;
	}

	public synchronized boolean handleEvent(Event e) {
		if (FVUtil.isStandalone) {
			if (e.id == Event.WINDOW_DESTROY) {
				System.exit(0);
			}
		}

		return super.handleEvent(e);
	}
}

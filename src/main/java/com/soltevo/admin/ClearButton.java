/*
 * A Clear button that calls clearit on its command applet and marks the event handled.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Event;

// A button for clearing the TextArea

class ClearButton extends Button {

	FilerCommandApplet _app;

	public ClearButton(FilerCommandApplet app) {
		super("Clear");
		_app = app;
	}

	public boolean action(Event evt, Object arg) {
		_app.clearit();
		return true;
	}
}

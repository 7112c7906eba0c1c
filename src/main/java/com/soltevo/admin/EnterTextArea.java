package com.soltevo.admin;

import java.awt.Event;
import java.awt.TextArea;

/**
 * Text area whose typing goes to the applet instead of the text.
 */
class EnterTextArea extends TextArea {

	FilerCommandApplet _app;

	public EnterTextArea(int rows, int cols, FilerCommandApplet app) {
		super(rows, cols);
		_app = app;
	}

	// Passes typed keys to the command applet instead of the text area
	public boolean handleEvent(Event evt) {

		// on key down hand the character to the applet
		if (evt.id == Event.KEY_PRESS) {
			// Returning true keeps the text area from also showing the key.
			_app.addCommandChar(evt.key);

			/* skip the default handler; the applet handles the character */
			return true;
		}

		// key releases are swallowed
		if (evt.id == Event.KEY_RELEASE) {
			return true;
		}
		return super.handleEvent(evt);



	}
}

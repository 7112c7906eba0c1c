/*
 * A button that calls deleteit on its registry applet when pressed and returns true to mark the
 * event handled.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Event;

// A button for deleting registry items

class DeleteButton extends Button {

	FilerRegistryApplet _app;

	public DeleteButton(FilerRegistryApplet app) {
		super("Delete this Registry item");
		_app = app;
	}

	public boolean action(Event evt, Object arg) {
		_app.deleteit();
		return true;
	}
}

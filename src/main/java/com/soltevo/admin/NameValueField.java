/*
 * Text field that calls the registry applet's changeit on an action event, such as Enter, and
 * reports the event as handled.
 */
package com.soltevo.admin;

import java.awt.Event;
import java.awt.TextField;

class NameValueField extends TextField {
	FilerRegistryApplet _app;
	public NameValueField(FilerRegistryApplet app, int columns) {
		super(columns);
		_app = app;
	}
	public boolean action(Event event, Object arg) {
		_app.changeit();
		return true;
	}
}

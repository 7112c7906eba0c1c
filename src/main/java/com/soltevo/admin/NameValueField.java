package com.soltevo.admin;

import java.awt.Event;
import java.awt.TextField;

class NameValueField extends TextField {
	FilerRegistryApplet _app;
	public NameValueField(FilerRegistryApplet _a, int _i) {
		super(_i);
		_app = _a;
	}
	public boolean action(Event event, Object arg) {
		// Pressing Enter in the field tells the registry applet to apply the change.
		_app.changeit();
		return true;
	}
}

/*
 * Dialog callback that, on a true result, calls doit on the applet with the stored command and its
 * display text, printing any exception.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class DoShutdownCommandCallback
implements DialogCallback {

    FilerShutdownUIApplet _app;
    String _cmd;
    String _cmdDisplay;

    public DoShutdownCommandCallback(FilerShutdownUIApplet app, String cmd,
	String cmdDisplay) {

	_app = app;
	_cmd = cmd;
	_cmdDisplay = cmdDisplay;
    }

    public DoShutdownCommandCallback(FilerShutdownUIApplet app, String cmd) {
	this(app, cmd, null);
    }

    public void callback(boolean result, String comment) {
	if (result) {
            try {
		// When built without display text, the command itself doubles as its display text.
		if (_cmdDisplay != null) {
                    _app.doit(_cmd, _cmdDisplay);
		} else {
                    _app.doit(_cmd, _cmd);
		}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Dialog callback that calls finalShutdown on the applet with the stored command line and display
 * text when the result is true; false does nothing.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class DoFinalShutdownCallback
implements DialogCallback {

    FilerShutdownUIApplet _app;
    String _cmdline;
    String _cmdDisplay;

    public DoFinalShutdownCallback(FilerShutdownUIApplet app, String cmdline,
	String cmdDisplay) {

	_app = app;
	_cmdline = cmdline;
	_cmdDisplay = cmdDisplay;
    }

    public void callback(boolean result, String comment) {
	if (result) {
            _app.finalShutdown(_cmdline, _cmdDisplay);
        }
    }
}

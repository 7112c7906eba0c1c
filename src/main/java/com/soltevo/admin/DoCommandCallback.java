/*
 * Dialog callback that, on a true result, passes its stored command to doCfCommand on the applet
 * and prints any exception it throws.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class DoCommandCallback
implements DialogCallback {

    FilerCFControlUIApplet _app;
    String _cmd;

    public DoCommandCallback(FilerCFControlUIApplet app, String cmd) {
	_app = app;
	_cmd = cmd;
    }

    public void callback(boolean result, String comment) {
	if (result) {
            try {
                _app.doCfCommand(_cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

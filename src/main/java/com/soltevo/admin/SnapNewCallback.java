/*
 * On an accepted dialog, passes the dialog's text to the applet as the new snapshot's name.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class SnapNewCallback implements DialogCallback {
    FilerSnapManagerUIApplet _app;
    public SnapNewCallback(FilerSnapManagerUIApplet app) {
        _app = app;
    }
    public void callback(boolean accept, String stuff) {
        if (accept)
            _app.newSnapshotCallback(stuff);
    }
}

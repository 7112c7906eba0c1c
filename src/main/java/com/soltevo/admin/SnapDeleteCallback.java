/*
 * On an accepted dialog, asks the applet to delete the snapshot named at construction; the dialog
 * text is ignored.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class SnapDeleteCallback implements DialogCallback {
    FilerSnapManagerUIApplet _app;
    String _selName;
    public SnapDeleteCallback(FilerSnapManagerUIApplet app, String selName) {
        _app = app;
        _selName = selName;
    }
    public void callback(boolean accept, String stuff) {
        if (accept)
            _app.deleteSnapshotCallback(_selName);
    }
}

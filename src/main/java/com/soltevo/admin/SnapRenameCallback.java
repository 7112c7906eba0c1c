/*
 * On an accepted dialog, passes the stored old snapshot name and the dialog's text to the applet's
 * rename callback.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class SnapRenameCallback implements DialogCallback {
    FilerSnapManagerUIApplet _app;
    String _selName;
    public SnapRenameCallback(FilerSnapManagerUIApplet app, String selName) {
        _app = app;
        _selName = selName;
    }
    public void callback(boolean accept, String stuff) {
        if (accept)
            _app.renameSnapshotCallback(_selName,stuff);
    }
}

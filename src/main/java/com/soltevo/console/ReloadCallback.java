/*
 * Dialog callback that asks the manager to reload settings only when the user confirmed; the text
 * is ignored.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

class ReloadCallback implements DialogCallback {
    RealFilerManager _fm;

    public ReloadCallback(RealFilerManager fm)
    {
        _fm = fm;
    }

    public void callback(boolean ok, String s)
    {
        if (ok)
            _fm.doReloadSettings();
    }
    
}

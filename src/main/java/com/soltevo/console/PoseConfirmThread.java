/*
 * Poses a modal confirmation dialog with two message strings on its own thread and hands the
 * callback to ConfirmDialog to receive the answer; run disposes of the dialog once the modal show
 * returns.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

import java.awt.Frame;

class PoseConfirmThread extends ClosableDialogThread
{

    String _msg2;

    public PoseConfirmThread(Frame f, String msg, String msg2, DialogCallback cb)
    {
        _cb = cb;
        _f = f;
        _msg = msg;
        _msg2 = msg2;
    }

    public void run()
    {
        _dialog = new ConfirmDialog(_f,
                                    "FilerView Confirmation",
                                    true,
                                    _msg,
                                    _msg2,
                                    FilerConsole._plainFont,
                                    _cb);
        _dialog.show();
        _dialog.dispose();
    }
    
}

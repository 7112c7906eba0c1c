/*
 * Runs a modal AlertDialog for one message on its own thread; the modal show blocks until the
 * dialog is closed, and run then disposes of it.
 */
package com.soltevo.console;

import java.awt.Frame;

class PoseAlertThread extends ClosableDialogThread {

    public PoseAlertThread(Frame f, String msg)
    {
        _f = f;
        _msg = msg;
    }

    public void run()
    {
        _dialog = new AlertDialog(_f,
                                  "FilerView Alert!",
                                  true,
                                  _msg,
                                  FVUtil.bgGray,
                                  FilerConsole._plainFont);
        _dialog.show();
        _dialog.dispose();
    }

}

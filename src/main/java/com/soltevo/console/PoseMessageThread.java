/*
 * Shows a non-modal MessageDialog from its own thread; run returns right after show, so the dialog
 * stays up until stopRunning hides and disposes of it.
 */
package com.soltevo.console;

import com.soltevo.util.Stoppable;

import java.awt.Frame;

class PoseMessageThread extends ClosableDialogThread
    implements Stoppable
{

    public PoseMessageThread(Frame f, String msg)
    {
        _f = f;
        _msg = msg;
    }
    
    public void run()
    {
        _dialog = new MessageDialog(_f,
                                    "FilerView Message",
                                    _msg,
                                    FVUtil.bgGray,
                                    FilerConsole._plainFont);
        _dialog.show();
    }

    /**
     * _dialog is only assigned in run, so this must be called after run has created the dialog.
     */
    public void stopRunning()
    {
        _dialog.closeMe();
        _dialog.dispose();
    }
}

/*
 * Poses a modal prompt with an empty text field and both OK and Cancel buttons on its own thread;
 * the callback gets the typed text on OK, or false and null on Cancel, and run disposes of the
 * dialog after show returns.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

import java.awt.Frame;

class PosePromptThread extends ClosableDialogThread
{

    public PosePromptThread(Frame f, String msg, DialogCallback cb)
    {
        _cb = cb;
        _f = f;
        _msg = msg;
    }

    public void run()
    {
        _dialog = new PromptDialog(_f,
                                   "FilerView Prompt",
                                   true,
                                   _msg,
                                   null,
                                   FilerConsole._plainFont,
                                   _cb,
                                   true);
        _dialog.show();
        _dialog.dispose();
    }
    
}

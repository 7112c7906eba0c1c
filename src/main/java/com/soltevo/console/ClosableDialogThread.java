/*
 * Thread type holding a dialog, a callback, a frame and a message. forceClose ends the dialog
 * through closeMe, or only prints a note when no dialog is set.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

import java.awt.Frame;

class ClosableDialogThread extends Thread {
        ClosableDialog _dialog;
        DialogCallback _cb;
        Frame _f;
        String _msg;

        public void forceClose() {
                if (_dialog == null) {
                        System.out.println("ClosableDialogThread.forceClose, _dialog==null?");
                        return;
                }
                _dialog.closeMe();
        }
}

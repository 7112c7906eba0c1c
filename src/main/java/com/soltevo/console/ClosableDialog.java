/*
 * Base dialog that turns a window-destroy event into a call to the subclass's closeMe and passes
 * every other event on to Dialog.
 */
package com.soltevo.console;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

public abstract class ClosableDialog extends Dialog {
        public ClosableDialog(Frame f, String title, boolean modal) {
                super(f,title,modal);
        }

        public abstract void closeMe();

        public boolean handleEvent(Event e) {
                if (e.id == Event.WINDOW_DESTROY) {
                        closeMe();
                        return true;
                }
                return super.handleEvent(e);
        }
}

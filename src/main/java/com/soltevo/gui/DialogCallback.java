/*
 * Receives a dialog's outcome: whether the user confirmed, plus any entered text.
 */
package com.soltevo.gui;

public interface DialogCallback {
    void callback(boolean confirmed, String text);
}

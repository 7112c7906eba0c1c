package com.soltevo.gui;

import com.soltevo.util.Stoppable;

import java.awt.Font;
import java.awt.Frame;

/*
 * This interface isolates use of Dialog etc to allow certain dialogs to be replaced
 * by non-dialog substitutes when needed.
 */

public interface DialogManager {
    /**
     * Implementations may show these as dialogs or as non-dialog substitutes, so callers must not
     * assume a modal Dialog or a Frame exists.
     */
    public void poseAlert(String message);
    public void poseAlert(String message, Frame f);
    /**
     * The returned Stoppable is the caller's handle for taking the message down again.
     */
    public Stoppable poseMessage(String message);
    public void poseConfirm(String message, DialogCallback callback);
    public void posePrompt(String message, String def, DialogCallback callback);
    public Font getPlainFont();
    public Font getBoldFont();
    public Font getPlainFixedFont();
    public Font getBoldFixedFont();
}

/*
 * AWT button labelled Save All Changes; pressing it calls saveit on the applet and consumes the
 * event.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Event;

class SaveButton extends Button {
  FilerRegistryApplet _app;
  public SaveButton(FilerRegistryApplet app ) {
    super("Save All Changes");
    _app= app;
  }

  public boolean action( Event evt, Object arg) {
    _app.saveit();
    return true;
  }
}

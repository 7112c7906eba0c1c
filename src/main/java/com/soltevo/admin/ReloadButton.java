/*
 * AWT button labelled Reload; pressing it calls reloadit(true,true) on the applet and consumes the
 * event.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Event;

class ReloadButton extends Button {
  FilerRegistryApplet _app;
  public ReloadButton(FilerRegistryApplet app ) {
    super("Reload");
    _app= app;
  }

  public boolean action( Event evt, Object arg) {
    _app.reloadit(true,true);
    return true;
  }
}

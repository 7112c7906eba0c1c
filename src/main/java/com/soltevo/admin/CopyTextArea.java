/*
 * Five-row, forty-column text area that keeps a reference to its CopyWindow and leaves event
 * handling to TextArea.
 */
package com.soltevo.admin;

import java.awt.Event;
import java.awt.TextArea;

class CopyTextArea extends TextArea {
  static final int ROWS = 5;
  static final int COLS = 40;
  CopyWindow _cw;
  public CopyTextArea(CopyWindow cw, String text) {
    super(text,ROWS,COLS);
    _cw = cw;
  }

  public boolean handleEvent(Event evt) {
    return super.handleEvent(evt);
  }
}

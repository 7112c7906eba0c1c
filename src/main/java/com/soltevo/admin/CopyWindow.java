/*
 * Frame that shows the terminal's current selection in an editable text area, with two instruction
 * labels and Paste and Close buttons stacked in one column. The frame shows itself from the
 * constructor. Paste writes the area's text, possibly edited, to the terminal one character at a
 * time and then hides the frame; Close or the window's close box only hide it.
 */
package com.soltevo.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;

public class CopyWindow extends Frame {
  static final int WIDTH = 450;
  static final int HEIGHT = 300;
  CopyTextArea _ta;
  Button _close;
  Button _paste;
  Terminal _terminal;

  public CopyWindow(Terminal t) {
    super();
    _terminal = t;

    setTitle("FilerView Copy/Paste Buffer Window");
    resize(WIDTH,HEIGHT);
    GridBagLayout g = new GridBagLayout();
    setLayout(g);
    GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.NONE;
    // REMAINDER makes each component end its row, stacking them vertically.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0;
    c.weighty = 0;
    Label l = new Label();
    l.setText("Type Control-C to Copy from Clipboard");
    g.setConstraints(l,c);
    add(l);
    l = new Label();
    l.setText("Type Control-V to Paste to Clipboard");
    g.setConstraints(l,c);
    add(l);

    _ta = new CopyTextArea(this,_terminal.getSelection());
    _ta.selectAll();
    _ta.requestFocus();
    // Only the text area gets weight and BOTH fill, so it takes all spare space when the frame is
    // resized.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    c.weighty = 1;
    g.setConstraints(_ta,c);
    add(_ta);

    Panel p= new Panel();
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    g.setConstraints(p,c);
    add(p);
    GridBagLayout g2 = new GridBagLayout();
    p.setLayout(g2);
    GridBagConstraints c2 = new GridBagConstraints();
    c2.insets = new Insets(0,10,0,10);
    c2.gridwidth = 1;
    c2.fill = GridBagConstraints.NONE;
    c2.weightx = 0;
    c2.weighty = 0;
    c2.anchor = GridBagConstraints.CENTER;
    _paste = new Button("Paste");
    g2.setConstraints(_paste,c2);
    p.add(_paste);
    _close = new Button("Close");
    g2.setConstraints(_close,c2);
    p.add(_close);

    show();
  }

  void paste() {
    String fromCW = _ta.getText();
    try {
      for (int i=0; i<fromCW.length(); i++) {
        _terminal.write(fromCW.charAt(i));
      }
    }catch (IOException e) {}
    hide();
  }

  public boolean handleEvent(Event evt) {
    boolean retValue = super.handleEvent(evt);
    if(  (Event.WINDOW_DESTROY == evt.id) ||
         (Event.ACTION_EVENT == evt.id && _close == evt.target)) {
      hide();
    }
    // A close-box event stops here, skipping the Paste check.
    if (Event.WINDOW_DESTROY == evt.id) {
      return retValue;
    }
    if (Event.ACTION_EVENT == evt.id && (_paste == evt.target)) {
      paste();
    }
    return retValue;
  }
}

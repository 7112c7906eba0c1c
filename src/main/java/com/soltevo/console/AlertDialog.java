/*
 * Shows a message as one centered label per line above an OK button, with every size and position
 * set by hand. The constructor builds the labels and remembers the longest line, centres the
 * dialog on the screen from preferredSize, then packs it and lays it out. preferredSize and layout
 * both use the longest line's pixel width plus 100 as the width, and only preferredSize applies
 * the 200-pixel floor. The OK button and window closing both reach closeMe, which just hides the
 * dialog.
 */
package com.soltevo.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class AlertDialog
    extends ClosableDialog
{
    Panel _panel;
    AlertOkButton _okButton;
    Vector _labels;
    String _longest;
    boolean _ok;
    int _minWidth = 200;
    FontMetrics _fm;

    public AlertDialog(Frame owner, String title, boolean modal,
		 String msg, Color bgColor, Font font)
    {
	super(owner, title, modal);

	_panel = new Panel();
		
	setFont(font);
	_fm = getFontMetrics(font);

	_okButton = new AlertOkButton(this);
	_okButton.setLabel("OK");
	_panel.setLayout(null);
	_panel.add(_okButton);

	_labels = new Vector();
	// Both \n and \r split the message and empty pieces are skipped, so "a\r\nb" gives two labels
	// and an empty message gives none.
	for (StringTokenizer st = new StringTokenizer(msg, "\n\r"); st.hasMoreTokens(); ) {
	    String tok = st.nextToken();
	    Label label = new Label(tok);
	    if (_longest == null || _longest.length() < tok.length())
		_longest = tok;
	    label.setAlignment(Label.CENTER);
	    _labels.addElement(label);
	    _panel.add(label);
	}
		
	setLayout(null);
	add(_panel);
	Toolkit tk = Toolkit.getDefaultToolkit();
	Dimension screenSize = tk.getScreenSize();
	Dimension panelSize = preferredSize();
	resize(panelSize);
	int xo = (screenSize.width - panelSize.width)/2;
	int yo = (screenSize.height - panelSize.height)/2;
	move(xo, yo);
	setBackground(bgColor);
	pack();
	layout();
    }
	
    public Dimension preferredSize()
    {
	int width = msgWidth() + 100;
	if (width < _minWidth)
	    width = _minWidth;
	// Seven font-heights of margin plus one per line, so a 15-pixel font with 2 lines gives 15*9 =
	// 135.
	int height = _fm.getHeight()*(4+3 + _labels.size());
	return new Dimension(width, height);
    }

    private int msgWidth()
    {
	// With no lines the width falls back to _minWidth, so layout's label width becomes 300.
	if (_longest == null)
	    return _minWidth;
	return _fm.stringWidth(_longest);
    }
 
    public void layout()
    {
	Insets insets = insets();
	int msgWidth = msgWidth() + 100;
	Dimension size = size();

	_panel.reshape(0, 0, size.width, size.height);
		
	int h = _fm.getHeight();
	int x = size.width/2 - msgWidth/2;
	if (x < 0)
	    x = 0;
	int okWidth = 3 * _fm.stringWidth("cancel") / 2;
	int y1 = insets.top + h;
	for (Enumeration e = _labels.elements(); e.hasMoreElements(); y1 += h) {
	    Label label = (Label) e.nextElement();
	    label.reshape(x, y1, msgWidth, h);
	}

	_okButton.reshape(size.width/2-okWidth/2, size.height - 2*h - insets.bottom, okWidth, 3*h/2);
    }
    public void closeMe() { hide(); }
}

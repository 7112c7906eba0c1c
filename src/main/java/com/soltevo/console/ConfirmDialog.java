/*
 * Asks a yes/no question with one or two centered lines above Ok and Cancel buttons. Ok reports
 * true to the DialogCallback, and Cancel or closing the window reports false; each then hides the
 * dialog. Sizes are set by hand: nine font-heights tall, and the longer message plus 100 wide with
 * a floor of 200, with absolute positions set in layout.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;

public class ConfirmDialog
    extends ClosableDialog
{
    Panel _panel;
    Button _okButton;
    Button _cancelButton;
    Label _label1;
    Label _label2;
    String _msg1, _msg2;
    FontMetrics _fm;
    DialogCallback _cb;

    public ConfirmDialog(Frame owner, String title, boolean modal,
		 String msg1, String msg2, Font font,
		 DialogCallback cb)
    {
	super(owner, title, modal);
	_cb = cb;
	_msg1 = msg1;
	_msg2 = msg2;

	_panel = new Panel();
		
	setFont(font);
	_fm = getFontMetrics(font);
	_okButton = new ConfirmOkButton(this);
	_cancelButton = new ConfirmCancelButton(this);
	_label1 = new Label();
	_label2 = new Label();
	_panel.setLayout(null);
	setLayout(null);
	_panel.add(_label1);
	_panel.add(_label2);
	_panel.add(_okButton);
	_panel.add(_cancelButton);
	add(_panel);
	pack();
	_label1.setText(_msg1);
	_label2.setText(_msg2);
	_label1.setAlignment(Label.CENTER);
	_label2.setAlignment(Label.CENTER);

	// center the dialog on the screen
	Toolkit tk = Toolkit.getDefaultToolkit();
	Dimension screenSize = tk.getScreenSize();
	Dimension dialogSize = preferredSize();
	resize(dialogSize);
	int xo = (screenSize.width - dialogSize.width)/2;
	int yo = (screenSize.height - dialogSize.height)/2;
	move(xo, yo);
	setBackground(Color.white);
	layout();
    }
	
    public Dimension preferredSize()
    {
	int width = msgWidth() + 100;
	if (width < 200)
	    width = 200;
	int height = _fm.getHeight()*9;
	return new Dimension(width, height);
    }

    private int msgWidth()
    {
	// msg1 is always measured, and msg2 counts only when present, so the labels take the wider of
	// the two.
	int m = _fm.stringWidth(_msg1);
	if (_msg2 != null) {
	    int m2 = _fm.stringWidth(_msg2);
	    if (m2 > m)
		m = m2;
	}
	return m;
    }
 
    public void layout()
    {
	Insets insets = insets();
	int msgWidth = msgWidth();
	Dimension size = size();

	_panel.reshape(0, 0, size.width, size.height);
		
	int h = _fm.getHeight();
	int x = size.width/2 - msgWidth/2;
	int y = insets.top + h;
	if (x < 0)
	    x = 0;
	if (_msg2 != null) {
	    _label1.reshape(x, y, msgWidth, h);
	    _label2.reshape(x, y+h, msgWidth, h);
	} else {
	    // A lone line gets a double-height label lowered by a third of a font-height.
	    _label1.reshape(x, y + h/3, msgWidth, 2*h);
	}

	int buttonWidth = 3 * _fm.stringWidth("cancel") / 2;
	int buttonY = size.height - 2*h - insets.bottom;
	int buttonHeight = 3*h/2;
	// The buttons sit 20 pixels either side of the centre: a width of 400 and a button width of 60
	// put Ok at x 120 and Cancel at 220.
	int x1 = size.width/2-buttonWidth - 20;
	int x2 = size.width/2 + 20;
	_okButton.reshape(x1, buttonY, buttonWidth, buttonHeight);
	_cancelButton.reshape(x2, buttonY, buttonWidth, buttonHeight);
    }

    public void gotOk()	{ _cb.callback(true, null); hide(); }
    public void gotCancel() { _cb.callback(false, null); hide(); }
    /**
     * Closing the window counts as Cancel, so the callback still gets an answer, false.
     */
    public void closeMe() { gotCancel(); }
}

/*
 * Asks for one line of text: a centered message label, a text field beneath it, and along the
 * bottom an OK button with an optional Cancel button. Placement is manual, and preferredSize and
 * layout derive every size from the font's line height and the message's pixel width. The two
 * button subclasses call gotOk and gotCancel, and closing the window goes through closeMe to
 * gotCancel. Each path passes the result to the callback and then hides the dialog, leaving
 * disposal to the caller.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;

public class PromptDialog extends ClosableDialog
{
    Panel _panel1;
    Button _okButton;
    Button _cancelButton;
    Label _label1;
    TextField _textField1;

    String _msg1;

    FontMetrics _fm;
    int _minwidth = 200;
    DialogCallback _cb;
    
    public PromptDialog(Frame f,
                        String title,
                        boolean modal,
			String msg1,
                        String text,
                        Font font,
                        DialogCallback cb)
    {
        // This shorter form shows only the OK button.
        this(f, title, modal, msg1, text, font, cb, false);
    }

    public PromptDialog(Frame f,
                        String title,
                        boolean modal,
			String msg1,
                        String text,
                        Font font,
                        DialogCallback cb,
                        boolean showCancelButton)
    {
	super(f, title, modal);
        setFont(font);
        _cb = cb;
        _fm = getFontMetrics(font);
	_msg1 = msg1;
	setLayout(null);
	_panel1 = new Panel();
	_panel1.setLayout(null);
        _okButton = new PromptDialogOkButton(this);
	_okButton.setLabel("OK");
	_panel1.add(_okButton);

        if (showCancelButton) {
            _cancelButton = new PromptDialogCancelButton(this);
            _cancelButton.setLabel("Cancel");
            _panel1.add(_cancelButton);
        } else {
            // layout tests this null to choose between one centered button and a pair.
            _cancelButton = null;
        }

        _label1 = new Label(_msg1, Label.CENTER);

        _textField1 = new TextField();
        // A null text leaves the field empty.
        if (text != null)
            _textField1.setText(text);
        
	_panel1.add(_label1);
	_panel1.add(_textField1);
	add(_panel1);
	pack();
	Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dialogsize = preferredSize();
	resize(dialogsize);
	move((screensize.width - dialogsize.width) / 2, (screensize.height - dialogsize.height) / 2);
	setBackground(Color.white);
	layout();
    }

    public Dimension preferredSize()
    {
        int w = msgWidth()+100;
        if (w < 200)
            w = 200;
        
        int lineHeight = _fm.getHeight();
        // The height is fixed at 11 line heights whatever the message; e.g. 15px lines give 165.
        int h = lineHeight * 11;
        return new Dimension(w, h);
    }

    private int msgWidth()
    {
        // Floored at _minwidth, so preferredSize is always at least 200 + 100 = 300 wide.
        int stringWidth = _fm.stringWidth(_msg1);
        if (stringWidth < _minwidth)
            stringWidth = _minwidth;
        return stringWidth;
    }
    
    public void layout()
    {
	Insets ins = insets();

        int msgWidth = msgWidth();
        
	Dimension d = size();
	_panel1.reshape(0, 0, d.width, d.height);
	int lineHeight = _fm.getHeight();
        int y = ins.top + lineHeight;
        // Example: a 400px dialog and a 200px message give x = 100; the label and the field share
        // this column.
        int x = (d.width / 2) - (msgWidth / 2);

        if (x < 0)
            x = 0;

	_label1.reshape(x,
                        y,
                        msgWidth,
                        (3*lineHeight)/2);
        
	_textField1.reshape(x,
                            y + (2*lineHeight),
                            msgWidth,
                            (7*lineHeight)/4);

        // Both buttons are 1.5 times the pixel width of "cancel", so they match whatever label
        // they show.
        int buttonWidth = (3 * _fm.stringWidth("cancel"))/2;
        // The buttons sit two line heights above the bottom inset.
        y = d.height-2*lineHeight-ins.bottom;
        int buttonHeight = (3*lineHeight)/2;

        if (_cancelButton == null) {
            _okButton.reshape((d.width/2)-(buttonWidth/2), y, buttonWidth, buttonHeight);
        } else {
            // With Cancel shown, the pair straddles the center with 20px on each side, 40px apart.
            _okButton.reshape((d.width/2)-buttonWidth-20, y, buttonWidth, buttonHeight);
            _cancelButton.reshape((d.width/2)+20, y, buttonWidth, buttonHeight);
        }
    }

    /**
     * The callback runs before hide, while the text field still holds the typed value.
     */
    public void gotOk()
    {
        _cb.callback(true, getText());
	hide();
    }

    public void gotCancel()
    {
        _cb.callback(false, null);
	hide();
    }

    public String getText()
    {
        return _textField1.getText();
    }

    /**
     * Closing the window counts as Cancel, so the callback receives false and null.
     */
    public void closeMe()
    {
        gotCancel();
    }

    public boolean action(Event evt, Object obj)
    {
	return false;
    }

    public boolean handleEvent(Event e)
    {
	return super.handleEvent(e);
    }
}

/*
 * Shows a non-modal dialog that splits a message into one centered Label per line and places the
 * dialog in the middle of the screen. The constructor builds the labels and remembers the longest
 * line. preferredSize and layout size the dialog and place the labels from that line's pixel width
 * and the font's line height. closeMe only hides the dialog, so whoever opened it must still
 * dispose of it.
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

public class MessageDialog extends ClosableDialog
{
    Panel _panel;
    Vector _labels;
    String _longest;
    /**
     * Lower bound for the dialog width, and the text width used when the message yields no lines.
     */
    int _minWidth = 200;
    FontMetrics _fm;
    
    public MessageDialog(Frame f,
			 String title,
			 String msg,
			 Color c, Font font)
    {
	super(f, title, false);
	_panel = new Panel();
        setFont(font);
        _fm = getFontMetrics(font);

        // separate msg into 1-line-long labels
	_panel.setLayout(null);
        _labels = new Vector();
        // Both \n and \r split lines, so "a\r\nb" gives two labels; StringTokenizer skips runs of
        // delimiters, so blank lines produce no label.
        StringTokenizer st = new StringTokenizer(msg, "\n\r");
        while (st.hasMoreTokens()) {
            String line = st.nextToken();
            Label l = new Label(line);
            // The longest line is chosen by character count, not pixel width, so with a
            // proportional font a shorter but wider line can be clipped.
            if ((_longest == null) || (_longest.length() < line.length()))
                _longest = line;
            l.setAlignment(Label.CENTER);
            _labels.addElement(l);
            _panel.add(l);
        }

	setLayout(null);
	add(_panel);
	Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dialogsize = preferredSize();
	resize(dialogsize);
	move((screensize.width - dialogsize.width) / 2, (screensize.height - dialogsize.height) / 2);
        setBackground(c);

	pack();
	layout();
    }

    public Dimension preferredSize()
    {
        int w = msgWidth()+100;
        if (w < _minWidth)
            w = _minWidth;
        
        int lineHeight = _fm.getHeight();
        // Seven extra line heights leave room above and below the text; e.g. 3 lines at 15px gives
        // 15 * (7 + 3) = 150.
        int h = lineHeight * (7 + _labels.size());
        return new Dimension(w, h);
    }

    private int msgWidth()
    {
        return (_longest == null)? _minWidth : _fm.stringWidth(_longest);
    }
    
    public void layout()
    {
        Insets ins = insets();

        int msgWidth = msgWidth();

        Dimension d = size();
        _panel.reshape(0, 0, d.width, d.height);

        int lineHeight = _fm.getHeight();

        // Every label gets the same width and x, so all lines share one centered column; x is
        // clamped to 0 when the dialog is narrower than the text.
        int x = (d.width / 2) - (msgWidth / 2);
        if (x < 0)
            x = 0;

        int y = ins.top + lineHeight;
        Enumeration e = _labels.elements();
        while (e.hasMoreElements()) {
            Label l = (Label)e.nextElement();
            l.reshape(x, y, msgWidth, lineHeight);
            y += lineHeight;
        }
    }

    public void closeMe()
    {
        hide();
    }
}

/*
 * Dialog asking for the password of a named host: the constructor builds the prompt, masked field
 * and OK/Cancel buttons, then sizes and centers the window, and layout() places every component by
 * hand from the font height. gotOk stores the typed text and gotCancel stores null, and both hide
 * the dialog; closing the window counts as cancel. Callers read the result through getPassword
 * once the dialog has been hidden.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;

public class FilerConsolePasswordDialog extends ClosableDialog {
	Button _okButton;
	Button _cancelButton;
	TextField _passwordField;
	String _promptString;
	Label _promptLabel;
	String _password;
	String _host;

	Font _plainFont;
	Font _boldFont;

	public FilerConsolePasswordDialog (Frame parent, String title, boolean modal,
									   String filerTitle, Font plainFont, Font boldFont) {
		super(parent, title, modal);
		_plainFont = plainFont;
		_boldFont = boldFont;
		setFont(_plainFont);
		_host = filerTitle;
		_promptString = "Enter the password for " + _host;
		try {
			jbInit();
			resize(preferredSize());
			pack();
			/* center the dialog in the screen */
			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension screenSize = tk.getScreenSize();
			Dimension dialogSize = size();
			move((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		// This runs even if the setup above threw, growing the size by one pixel before packing
		// again.
		Dimension size = size();
		++size.width;
		++size.height;
		resize(size);
		pack();
		repaint();
	}
	
	public Dimension preferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int h = fm.getHeight();
		// Width is one and a half prompt widths and height twelve text lines; a 200-pixel prompt
		// with 15-pixel lines gives 300 by 180.
		int w = 3 * fm.stringWidth(_promptString) / 2;
		return new Dimension(w, 12*h);
	}

	public void paint(Graphics g) {
		// Fonts and focus are set again on every paint, so the password field takes keyboard focus
		// each time the dialog is drawn.
		_promptLabel.setFont(_boldFont);
		_passwordField.setFont(_plainFont);
		_okButton.setFont(_plainFont);
		_cancelButton.setFont(_plainFont);
		_passwordField.requestFocus();
		super.paint(g);
	}
	
	private void jbInit() throws Exception {
		// With no layout manager, nothing is positioned until layout() below runs.
		setLayout(null);
		_okButton = new PasswordOkButton(this);
		_cancelButton = new PasswordCancelButton(this);
		_passwordField = new PasswordTextField(this);

		_okButton.setLabel("OK");
		_cancelButton.setLabel("Cancel");
		_passwordField.setEchoCharacter('*');

		_promptLabel = new Label(_promptString);

		_promptLabel.setAlignment(Label.CENTER);

		add(_okButton);
		add(_cancelButton);
		add(_passwordField);
		add(_promptLabel);
	}

	public void layout() {
		Insets insets = insets();
		FontMetrics fm = getFontMetrics(getFont());
		int promptw = fm.stringWidth(_promptString);

		Dimension size = size();
		int h = fm.getHeight();
		int left = size.width/2 - promptw/2;
		if (left < 0)
			left = 0;

		/* password prompt at 5h/4 */
		_promptLabel.reshape(0, insets.top + 5*h/4, size.width, h);

		/* password field at 13h/4, inset by a sixth of the
		   width on each side */
		
		_passwordField.reshape(size.width/6, insets.top + 13*h/4, 
							   size.width - 2*(size.width/6), 
							   7*h/4);

		int bw = fm.stringWidth("cancel");
		bw = 3*bw/2;
		int bh = 6*h/4;

		// Buttons sit one text line above the bottom inset; each is one and a half times the width
		// of "cancel" and one and a half lines tall.
		int by = size.height - bh - insets.bottom - h;

		/* two buttons - OK on the left, cancel button 
		   40 pixels to the right, centered horizontally */
		_okButton.reshape(size.width/2 - bw - 20, by, bw, bh);
		_cancelButton.reshape(size.width/2 + 20, by, bw, bh);
	}

	public void gotOk() {
		_password = _passwordField.getText();
		hide();
	}

	public void gotCancel() {
		_password = null;
		hide();
	}

	public String getPassword() {
		return _password;
	}

	/**
	 * Closing the window behaves like Cancel, so getPassword returns null.
	 */
	public void closeMe() {
		gotCancel();
	}
}

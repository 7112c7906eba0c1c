/*
 * Password dialog callback: it ignores cancel or null input, shortens the text to 254 characters
 * when it is longer, cuts it at the first space ("ab cd" becomes "ab") and passes the result to
 * ContinueStart.
 */
package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

class PasswordCallback implements DialogCallback
{
	FilerCIFSOnOffUIApplet _app;

	public PasswordCallback(FilerCIFSOnOffUIApplet app)
	{
		_app = app;
	}

	public void callback(boolean isOK, String input)
	{
		if (!isOK || input == null)
			return;

		if (input.length() >= 255)
			input = input.substring (0, 254);

		int i;

		if ((i = input.indexOf(" ")) != -1)
			input = input.substring(0, i);

		_app.ContinueStart(input);

	}
}

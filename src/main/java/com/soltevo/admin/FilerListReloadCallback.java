package com.soltevo.admin;

import com.soltevo.gui.DialogCallback;

// Dialog callback that reloads the list applet's values
class FilerListReloadCallback implements DialogCallback
{
	FilerListUIApplet _app;

	public FilerListReloadCallback(FilerListUIApplet app)
	{
		super();
		_app = app;
	}

	/**
	 * A false answer leaves the list unchanged; reload errors are only printed.
	 */
	public void callback(boolean confirmed, String text)
	{
		// On a positive answer, reload the values from the filer
		if (confirmed)
		{
			try {
				_app.loadValues(true);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

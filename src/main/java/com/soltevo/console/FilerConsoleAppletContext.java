/*
 * Applet context for an applet hosted by the console: only image loading and showing a document in
 * a browser do anything, while audio, applet lookup, status and streams return null or do nothing.
 * In standalone mode images are read from local files, otherwise the console loads them from the
 * URL.
 */
package com.soltevo.console;

import com.soltevo.util.Debug;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

class FilerConsoleAppletContext implements AppletContext {
	FilerConsole _c;
	Applet _a;

	public FilerConsoleAppletContext (FilerConsole c, Applet a) {
		_c = c;
		_a = a;
	}
	
	public AudioClip getAudioClip(URL url) {
		return null;
	}
	
	public Image getImage(URL url) {
		if (FVUtil.isStandalone) {
			Toolkit tk = Toolkit.getDefaultToolkit();
			String urlEnd = url.getFile();
			
			String urlDirPrefix = FVUtil.urlDirPrefix;
			// The URL path is cut to begin at the directory prefix and joined to the local file
			// prefix; if the prefix is not found, the whole path is kept.
			int idx = urlEnd.indexOf(urlDirPrefix);
			if (idx >= 0)
				urlEnd = urlEnd.substring(idx);
			String fname = FVUtil.filePrefix + urlEnd;
			return tk.createImage(fname);
		}
		
		return _c.getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}
	
	public Enumeration getApplets() {
		return null;
	}
	
	public void showDocument(URL url) {
		showDocument(url, null);
	}

	public void showDocument(URL url, String target) {
		if (Debug.isOn)
			Debug.println("FilerConsoleAppletContext.showDocument() on url=" + url
					      + " target=" + target);
		Runtime rt = Runtime.getRuntime();

		try {
			// The URL is appended to the configured browser command and run as a separate process;
			// failures are only printed, so the caller never sees an error.
			String newcmd = FVUtil.browserCmd + " " + url.toString();
			if (Debug.isOn)
				Debug.println("showDocumnet, cmd=" + newcmd);
			rt.exec(newcmd);
		} catch (Exception e) {
			System.out.println("Exception while trying to start browser, msg=" 
						+ e.getMessage());
		}
	}

	public void showStatus(String dummy) {
	}

	/**
	 * Streams are not kept either: nothing is stored and none is found.
	 */
	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}


}

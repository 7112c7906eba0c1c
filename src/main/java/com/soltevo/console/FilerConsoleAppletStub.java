/*
 * Applet stub for running an applet inside the console: it always reports active, builds its URLs
 * from the console's settings and hands out a fresh context on each call. Resizes are ignored, and
 * only "animate" in standalone mode has a value.
 */
package com.soltevo.console;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

class FilerConsoleAppletStub implements AppletStub {
	FilerConsole _c;
	Applet _a;

	public FilerConsoleAppletStub(FilerConsole c, Applet a) {
		_c = c;
		_a = a;
	}
    
    public boolean isActive() {
		return true;
    }
    
    public URL getDocumentBase() {
		URL cb = _c.getCodeBase();
		
		try {
			return new URL(cb.getProtocol(), cb.getHost(), FVUtil.urlDirPrefix);
		} catch (Exception e) {
			return null;
		}
	}
    
	public URL getCodeBase() {
		String host;
		String protocol;
		// Standalone uses a hostless file URL; otherwise an http URL on the console's current
		// filer name.
		if (FVUtil.isStandalone) {
			host = "";
			protocol = "file";
		} else {
			host = _c._filerName;
			protocol = "http";
		}

		try {
			return new URL(protocol, host, FVUtil.urlDirPrefix);
		} catch (Exception e) {
			return null;
		}
	}

	public String getParameter(String name) {
		if (name != null && name.equals("animate") && FVUtil.isStandalone)
			return "true";
		else
			return null;
	}
    
    public AppletContext getAppletContext() {
		return new FilerConsoleAppletContext(_c, _a);
	}

	public void appletResize(int width, int height) {
	}
}

/*
 * Frame hosting an applet. On window destroy it hides, stops and destroys the applet, hides
 * itself, and still passes the event on to Frame.
 */
package com.soltevo.console;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;

class ClosableFrame
    extends Frame
{
    Applet _a;
    public ClosableFrame(Applet a)
    {
	super();
	_a = a;
    }

    public synchronized boolean handleEvent(Event e)
    {
	if (e.id == Event.WINDOW_DESTROY) {
	    _a.hide();
	    _a.stop();
	    _a.destroy();
	    hide();
	}
	return super.handleEvent(e);
    }
}

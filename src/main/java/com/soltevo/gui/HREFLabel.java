/*
 * Draws a text label in blue on a canvas and makes it act like a link. Hovering shows the resolved
 * URL in the applet status line, leaving clears it, and releasing the mouse asks the applet
 * context to show that URL in the named target. The href is resolved against the applet's document
 * base once, at construction. If it is malformed, the URL stays null, and then the mouse handlers
 * do nothing but still return true.
 */
package com.soltevo.gui;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * A clickable text label that opens a URL in the applet context.
 */
public class HREFLabel extends Canvas {
    String label;
    int     align;

    Applet  applet;
    AppletContext context;        // We show status and do URL fetches through these
    URL     a_href;
    String  a_target;

    public HREFLabel(String label, String href, String target, Applet applet) {
	this.label = label;
	this.align = Label.LEFT;
	initialize(href, target, applet);
    }
    public HREFLabel(String label, int align, String href, String target, Applet a) {
	this.label = label;
	this.align = align;
	initialize(href, target, a);
    }
    void initialize(String href, String target, Applet a) {
	setForeground(Color.blue);
	try {
	    // A relative href such as "help.html" resolves to the same directory as the page holding
	    // the applet.
	    a_href = new URL(a.getDocumentBase(), href);
	} catch (MalformedURLException e) { a_href = null; }
	a_target = target;
	applet = a;
	context = applet.getAppletContext();
    }
    public Dimension minimumSize() {
	FontMetrics fm = getFontMetrics(getFont());
	return new Dimension(fm.stringWidth(label), fm.getHeight());
    }
    public Dimension preferredSize() {
	return minimumSize();
    }
    public void paint(Graphics g) {
	Rectangle r = bounds();
	Dimension p = minimumSize();
	int x = 0;
	// The label's horizontal offset depends on the alignment. With a width of 100 and a text width
	// of 60, CENTER gives x = 20, RIGHT gives 40 and anything else gives 0.
	if (align == Label.CENTER)
	    x = (r.width - p.width) / 2;
	else if (align == Label.RIGHT)
	    x = r.width - p.width;
	// drawString takes a baseline, so the ascent is added to half the spare height to centre the
	// text vertically.
	int y = g.getFontMetrics().getAscent() + (r.height - p.height) / 2;
	g.drawString(label, x, y);
    }
    public boolean mouseEnter(Event e, int x, int y) {
	if (a_href != null)
	    context.showStatus(a_href.toString());
	return true;
    }
    public boolean mouseExit(Event e, int x, int y) {
	if (a_href != null)
	    context.showStatus("");
	return true;
    }
    public boolean mouseUp(Event e, int x, int y) {
	if (a_href != null)
	    context.showDocument(a_href, a_target);
	return true;
    }
}

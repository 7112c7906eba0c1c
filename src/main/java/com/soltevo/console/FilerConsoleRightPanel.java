/*
 * Right-hand console panel that shows a logo until stopLogo is called. While the console is still
 * starting an applet, paint and update only fill the panel with background gray. Otherwise paint
 * draws the console's big logo centered if it exists, else an offscreen image made by the logo
 * object in reshape; once stopped, the panel paints normally. The drawing methods and repaint are
 * synchronized on the panel.
 */
package com.soltevo.console;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

// Right panel class which handles animating full NetApp logo

class FilerConsoleRightPanel extends Panel {
	NetAppLogo _logo;
	boolean _logodone = false;
	Image _logoimage;
	FilerConsole _c;

	public FilerConsoleRightPanel(FilerConsole c, boolean useLogo) {
		super();
		_c = c;
		if (useLogo)
			_logo = new NetAppLogo(this, _c._rightLogo, _c._leftLogo,
				    _c._networkLogo, _c._applianceLogo, 
					"Double-click the desired task in the list to the left.",
					FilerConsole._boldFont);
	}

	public void stopLogo () {
		_logoimage = null;
		_logodone = true;
	}

	public synchronized void paint(Graphics g) {
		if (_c._startingApplet) {
			Dimension size = size();
			g.setColor(FVUtil.bgGray);
			g.fillRect(0, 0, size.width, size.height);
			return;
		}
		if ((_c._bigLogo != null) && !_logodone) {
			Dimension size = size();
			int w = _c._bigLogo.getWidth(null);
			int h = _c._bigLogo.getHeight(null);
			if ((w > 0) && (h > 0)) {
				int left = size.width/2 - w/2;
				int top = size.height/2 - h/2;
				g.drawImage(_c._bigLogo, left, top, this);
			}
		} else if ((_logoimage != null) && !_logodone) {
			g.drawImage(_logoimage, 0, 0, this);
		} else
			super.paint(g);
	}

	public synchronized void repaint() {
		super.repaint();
	}


	public synchronized void update(Graphics g) {
		if (_c._startingApplet) {
			Dimension size = size();
			g.setColor(FVUtil.bgGray);
			g.fillRect(0, 0, size.width, size.height);
			return;
		}
		if ((_logoimage != null) && !_logodone)
			g.drawImage(_logoimage, 0, 0, this);
		else {
			try {
				// update may be missing on older runtimes - so catch 
				// the NoSuchMethodError thrown in this case
				super.update(g);
			} catch (NoSuchMethodError e) { }
		}
	}

	public void reshape(int x, int y, int w, int h) {
		// Create the logo image at the panel's size before the
		// first paint() call takes place.

		if ((_logo != null) && !_logodone && (_logoimage == null)) {
			_logoimage = _logo.createImage(new Dimension(w, h));
			if (_logoimage != null)
				_logo.go ();
		}
			
		super.reshape(x, y, w, h);
	}
}

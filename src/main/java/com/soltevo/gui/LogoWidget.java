package com.soltevo.gui;

import com.soltevo.console.FVUtil;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

//
// Displays the logo image at its fixed size.
//

public class LogoWidget extends Canvas {
    
    // This is the size of the GIF image we expect to display.
    //
    static final int logoWidth = 135, logoHeight = 54;

    Dimension minsize = new Dimension(logoWidth, logoHeight);

    Image _image;
    Applet _applet;

    public Dimension minimumSize() {
	return minsize;
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    public LogoWidget(Applet a) {
	_applet = a;
	// The image is fetched through FVUtil.makeURL relative to the applet.
	URL url = FVUtil.makeURL(_applet, "/images/glance_logo.gif");
	_image = a.getImage(url);
	MediaTracker tracker = new MediaTracker(this);
	tracker.addImage(_image, 0);
	try {
	    // The constructor blocks until the image loads; if interrupted, it proceeds with the image
	    // possibly incomplete.
	    tracker.waitForID(0); // wait for the image to load
	}
	catch (InterruptedException e) {
	}
    }

    // Paint the GUI.
    // Note: we ignore the passed-in clipping rectangle.
    //
    public void paint(Graphics g) {
	int imgw, imgh;
	if (_image != null) {
	    imgw = _image.getWidth(null);
	    // Width or height is -1 until known, and the image is skipped until both are positive.
	    if (imgw > 0) {
		imgh = _image.getHeight(null);
		if (imgh > 0) {
		    // Centered in the 135 by 54 box; a larger image gets negative offsets and is clipped.
		    g.drawImage(_image, (logoWidth - imgw)/2, (logoHeight - imgh)/2, this);
		}
	    }
	}
    }

}

/*
 * Plays a short logo animation on an offscreen image that the owning panel displays. createImage
 * builds that buffer once, sized by the caller. go starts run on a new thread. run waits for the
 * four images to load, slides each one from its own start point to a target in 21 frames, then
 * lifts all four 75 pixels in 11 frames, draws the closing text in black and lays out the panel.
 * Only the first phase checks that the buffer exists, so createImage should have run before the
 * animation reaches its later phases.
 */
package com.soltevo.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;

public class NetAppLogo implements Runnable {
    Image images[];
    Image _imgscreen;
    Graphics _offscreen;
    Panel _panel;
    Color _bg=Color.white;
    String _final;
    Dimension _sz;
    Font _font;

    public NetAppLogo(Panel panel,Image i1, Image i2, Image i3, Image i4, String fin,Font font) {
        _panel = panel;
	_font=font;
	_final=fin;
	images = new Image[4];
	images[0] = i1;
	images[1] = i2;
	images[2] = i3;
	images[3] = i4;
    }
    
    public void go() {
	try {
	    Thread t = new Thread(this);
	    t.start();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    
    /**
     * The buffer is made only on the first call; later calls return the same image whatever d is.
     * If the panel returns no image, _offscreen stays null and the first animation phase draws
     * nothing.
     */
    public synchronized Image createImage(Dimension d) {
	if(_imgscreen==null) {
	    _sz=d;
	    _imgscreen=_panel.createImage(_sz.width,_sz.height);
	    if(_imgscreen!=null) {
		_offscreen=_imgscreen.getGraphics();
		_offscreen.setColor(_bg);
		_offscreen.fillRect(0,0,d.width,d.height);
	    }
	}
	return _imgscreen;
    }
    
    public void run() {
	int[] heights = new int[4];
	int[] widths = new int[4];
	MediaTracker m = new MediaTracker(_panel);
	for (int i = 0; i < 4; i++){
	    m.addImage(images[i], i);
	}	
	for (int i = 0; i < 4; i++) {
	    try {
		// Blocks until the image with this id has finished loading, so the width and height read
		// next are its real size.
		m.waitForID(i);
	    } catch (InterruptedException e) {
		System.out.println("interrupted e=" + e);
	    }
	    widths[i] = images[i].getWidth(null);
	    heights[i] = images[i].getHeight(null);
	}
	try {
	    Thread.currentThread().sleep(1500);
	} catch(Exception e) {
	}
	Rectangle bounds = _panel.bounds();
	int[] startx  = new int[4];
	int[] starty  = new int[4];
	int[] lastx  = new int[4];
	int[] lasty  = new int[4];
	int[] endx = new int[4];
	int[] endy = new int[4];
	// x1 and y1 are the top-left corner of a 450 by 300 box centred in the panel; a 600 by 400
	// panel gives x1=75 and y1=50.
	int x1 = bounds.width/2-225;
	int y1 = bounds.height/2-150;
	startx[0] = bounds.width;
	starty[0] = -20;
	endx[0] = x1+160;
	endy[0] = y1+100;
	startx[1] = -40;
	starty[1] = bounds.height+20;
	endx[1] = x1+160;
	endy[1] = y1+100;
	startx[2] = 0;
	starty[2] = 0;
	endx[2] = x1+60;
	endy[2] = y1+200;
	startx[3] = bounds.width;
	starty[3] = bounds.height;
	endx[3] = x1+210;
	endy[3] = y1+200;
	for(int i=0;i<4;i++) {
	    lasty[i]=-1;
	    lastx[i]=-1;
	}
	int sleeptime=90;
	int factor=20;
	int fact2=10;
	// k runs from 0 to 20 inclusive, so pct goes from 0 to exactly 1 and the last frame lands on
	// the end point; with startx 600, endx 235 and k=10, x is 600+(int)(-182.5), which is 418.
	for (int k = 0; k <= factor; k++)	{
            try {
                Thread.currentThread().sleep(sleeptime);
            } catch(Exception e) {
            }
	    if(_offscreen!=null) {
		_offscreen.setColor(_bg);
		
		// Erases each image's previous rectangle with the background before drawing the new frame,
		// or trails would remain; -1 marks an image not drawn yet.
		for(int i=0;i<4;i++) {
		    if(lastx[i]>=0)
			_offscreen.fillRect(lastx[i],lasty[i],widths[i],heights[i]);
		}
		for(int i=0;i<4;i++) {
		    float pct = (float)k/factor;
		    int newx = startx[i]+(int)((endx[i]-startx[i])*pct);
		    int newy = starty[i]+(int)((endy[i]-starty[i])*pct);
		    _offscreen.drawImage(images[i], newx, newy, _panel);
		    lastx[i]=newx;
		    lasty[i]=newy;
		}
		_panel.repaint();
	    }
	}
	// The second move starts where the first one ended and targets a point 75 pixels higher.
	for(int i=0;i<4;i++){
	    startx[i] = endx[i];
	    starty[i] = endy[i];
	    endy[i]-=75;
	}
	try {
	    Thread.currentThread().sleep(1000);
	} catch(Exception e) {
	}
	for (int k = 0; k <= fact2; k++) {
            try {
                Thread.currentThread().sleep(sleeptime);
            } catch(Exception e) {
            }
	    _offscreen.setColor(_bg);
	    for(int i=0;i<4;i++) {
		if(lastx[i]>=0)
		    _offscreen.fillRect(lastx[i],lasty[i],widths[i],heights[i]);
	    }
	    for(int i=0;i<4;i++) {
		float pct = (float)k/fact2;
		int newx = startx[i]+(int)((endx[i]-startx[i])*pct);
		int newy = starty[i]+(int)((endy[i]-starty[i])*pct);
		_offscreen.drawImage(images[i], newx, newy, _panel);
		lastx[i]=newx;
		lasty[i]=newy;
	    }
	    _panel.repaint();
	}
	FontMetrics fm = _panel.getFontMetrics(_font);
	_offscreen.setColor(Color.black);
	int w=fm.stringWidth(_final);
	_offscreen.setFont(_font);
        // Centred horizontally by the measured string width, with the baseline at three quarters
        // of the buffer height.
        _offscreen.drawString(_final,(_sz.width-w)/2,3*_sz.height/4);
	_panel.repaint();
	try {
	    Thread.currentThread().sleep(2000);
	} catch(Exception e) {
	}
	_panel.layout();
    }
}

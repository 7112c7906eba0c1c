package com.soltevo.gui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Strip chart drawing one vertical bar per sample, distance_ pixels apart, oldest on the left.
 */
public class StripWidget extends LineWidget {

    public static final int DISTANCE = 2;

    public StripWidget(int dots,int maxval, int height, Color color) {
	super(dots,maxval,height,color,DISTANCE);
    }
    public StripWidget(int dots,int maxval, int height, Color color, int distance) {
	super(dots,maxval,height,color,distance);
    }
    public synchronized void paint(Graphics g) {
	int i,x;
	int nextlen;

	if (forceReset_) {
	    g.setColor(getBackground());
	    g.fillRect(0,0,minsize_.width,minsize_.height);
	    forceReset_ = false;
	}
	
	x = i = 0;
	while (i < dots_) {
	    /* we have a choice at this point--
	     *   whether we shift just one or draw 
	     *   a whole screenfull of scroll. 
	     *   to cancel the shift-1 option, add 
	     *   one to i above.
	     *   */
	    nextlen = (int)((double)(minsize_.height-1)*vals_[(vali_+i+1)%dots_]/(double)maxval_);
	    // Column 0 is never drawn; each other column erases its previous bar, then records and
	    // draws the new one.
	    if (i > 0) {
		g.setColor(getBackground());
		g.drawLine(lprev_[i][0],lprev_[i][1],lprev_[i][2],lprev_[i][3]);
		g.setColor(color_);
		lprev_[i][0] = x;
		lprev_[i][1] = minsize_.height-1;
		lprev_[i][2] = x;
		lprev_[i][3] = minsize_.height-nextlen-1;
		if (nextlen > 0) {
		    g.drawLine(lprev_[i][0], lprev_[i][1], 
			       lprev_[i][2], lprev_[i][3]);
		}
	    }
	    i++;
	    x += distance_;
	}
    }
}

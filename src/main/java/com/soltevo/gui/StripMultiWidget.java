/*
 * Draws a scrolling strip chart in which each column is a stack of coloured segments, one segment
 * per value in a sample. Set stores a sample's values and colours in ring slots indexed by vali_,
 * and records their total in vals_ for the base class. paint reads these slots from oldest to
 * newest. setup must run before Set, because it allocates the per-column value and colour arrays.
 */
package com.soltevo.gui;

import java.awt.Color;
import java.awt.Graphics;

public class StripMultiWidget extends StripWidget {
    protected int[][] curvalList_;
    protected Color[][] colorList_;

    public StripMultiWidget(int dots,int maxval,int height) {
	super(dots,maxval,height,new Color(0,0,0));
    }
    protected StripMultiWidget(int dots,int maxval,int height,int distance) {
	/* our children want to override the distance */
	super(dots,maxval,height,new Color(0,0,0),distance);
    }
    public void setup () {
	super.setup();
	curvalList_ = new int[dots_][];
	colorList_ = new Color[dots_][];
    }
    /**
     * Empty arrays become a single zero value or a single black colour. A negative total is stored
     * as 0. A total above maxval_ raises maxval_ to it, and that permanently rescales every
     * column.
     */
    public void Set(int[] curvals, Color[] colors) { 
	int i;
	if ( curvals.length == 0 ) {
	    curvals = new int[1];
	    curvals[0] = 0;
	}

	if ( colors.length == 0 ) {
	    colors = new Color[1];
	    colors[0] = new Color(0,0,0);
	}

	curval_ = 0;
	for ( i = 0; i < curvals.length; i++ ) {
	    curval_ += curvals[i];
	}

	if (curval_ > maxval_)  maxval_ = curval_;
	if (curval_ < 0) curval_ = 0;

	// The ring index is advanced before storing, so vali_ always holds the newest sample.
	if (++vali_ >= dots_) vali_ = 0;

	curvalList_[vali_] = curvals;
	colorList_[vali_] = colors;
	vals_[vali_] = curval_;
	needsPaint_ = true;

	repaint();
    }
    public synchronized void paint(Graphics g) {
	int i, j, k, m, n;
	int x;
	int nextlen;
	int curlen;
	int colori;

	if (forceReset_) {
	    g.setColor(getBackground());
	    g.fillRect(0,0,minsize_.width,minsize_.height);
	    forceReset_ = false;
	}
	
	x = i = 0;
	while (i < dots_) {
	    if (i != 0) {

		/* we have a choice at this point--
		 *   whether we shift just one or draw 
		 *   a whole screenfull of scroll. 
		 *   to cancel the shift-1 option, add 
		 *   one to i above.
		 *   */

		j = (vali_+i+1)%dots_; 
		g.setColor(getBackground());
		g.drawLine(lprev_[i][0],lprev_[i][1],
			   lprev_[i][2],lprev_[i][3]);

		// Slots never filled by Set are left blank after their old line is erased.
		if (curvalList_[j] == null || colorList_[j] == null) { 
		    i++;
		    x += distance_;
		    continue; 
		}

		/* stack the segments of this sample, one color each */
		m = curvalList_[j].length;
		// n is the last colour index. When a sample has more values than colours, the remaining
		// segments reuse the last colour.
		n = colorList_[j].length-1;
		nextlen = minsize_.height;
		curlen = minsize_.height;
		colori = 0;
		k = 0;
		while (k < m) {
		    // A zero value draws nothing but still uses up its colour, so colours stay paired with
		    // their value positions.
		    if (curvalList_[j][k] == 0) {
			if (colori < n) colori++;
			k++; 
			continue;
		    }
		    g.setColor(colorList_[j][colori]);
		    // Each segment's length is proportional to its value over maxval_, stacked upward from
		    // the bottom. For a height of 101, a maxval_ of 100 and values {30, 20}, the segments
		    // span y 101→71 and 71→51.
		    nextlen = curlen-(int)((double)(minsize_.height-1)*
					   (double)curvalList_[j][k]/
					   (double)maxval_);
		    g.drawLine(x, curlen, x, nextlen);
		    curlen = nextlen;
		    if (colori < n) colori++;
		    k++; 
		}
		lprev_[i][0]=x; lprev_[i][1]=minsize_.height;
		lprev_[i][2]=x; lprev_[i][3]=curlen;
	    }
	    i++;
	    x += distance_;
	}

    }
    public synchronized void reset () {
	// The per-segment arrays are reallocated here, which drops every stored sample before the base
	// reset runs.
	setup();
	super.reset();
    }
}

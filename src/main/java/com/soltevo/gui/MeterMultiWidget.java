/*
 * Shows several values as consecutive bars along one strip, each in its own colour. Set replaces
 * the value and colour arrays, substituting a single zero or a single black entry when either is
 * empty. It stores the sum of the values in curval_. paint uses that total to clear the area past
 * all bars, then draws each bar left to right.
 */
package com.soltevo.gui;

import java.awt.Color;
import java.awt.Graphics;

/*
 * Derived from MeterWidget
 */

public class MeterMultiWidget extends MeterWidget {
    public MeterMultiWidget(int maxval, int sep, int w, int h) {
	super(maxval, sep, w, h, new Color(0, 0, 0));
	colorList_[0] = new Color(0, 0, 0);
    }

    /**
     * These one-entry defaults let paint run before the first Set.
     */
    protected int curvalList_[] = new int[1];
    protected Color colorList_[] = new Color[1];

    public void Set(int curvals[], Color colors[]) {
	if (curvals.length == 0) {
	    curvals = new int[1];
	    curvals[0] = 0;
	}
	if (colors.length == 0) {
	    colors = new Color[1];
	    colors[0] = new Color(0, 0, 0);
	}
	curvalList_ = curvals;
	colorList_ = colors;
	needsPaint_ = true;
	curval_ = 0;
	for (int i = 0; i < curvals.length; ++i)
	    curval_ += curvals[i];
	repaint();
    }

    public void paint(Graphics g) {
	int i, curpos, nextx;

	int nbars = curvalList_.length;
	int numColors = colorList_.length;
	int maxColorIdx = numColors - 1;

	// Calculate new values

	curpos = 0;
	nextx = (int)((double)minsize_.width * curval_ / maxval_);
	if (nextx < minsize_.width) {
	    g.setColor(getBackground());
	    g.fillRect(nextx, 0, minsize_.width - nextx, minsize_.height);
	}
  
	i = 0;
	int nextColorIdx = 0;
	// For example, with width 100, maxval 50 and values 10 and 20, the bars are 20 and 40 pixels
	// wide. The second starts at x = 20, and the background fill starts at 60.
	while (i < nbars) {
	    // Bars beyond the last color reuse the last color
	    if (nextColorIdx > maxColorIdx)
		nextColorIdx = maxColorIdx;
	    int val = curvalList_[i];
	    nextx = (int)((double)minsize_.width * val / maxval_);
	    // A bar that rounds to zero width is skipped and does not move curpos.
	    if (nextx > 0) {
		drawBar(g, nextx, curpos, colorList_[nextColorIdx]);
		curpos += nextx;
	    }
	    ++i;
	    ++nextColorIdx;
	}
	needsPaint_ = false;
    }
}

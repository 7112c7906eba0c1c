/*
 * Plots a scrolling line graph of recent values. Set stores each value in the ring buffer vals_ at
 * the advancing index vali_. paint walks the ring from the oldest entry, scales each value to the
 * widget height against maxval_, and joins it to the previous point. paint does not clear the
 * canvas: it erases each segment's old endpoints, kept in lprev_, by redrawing them in the
 * background colour. reset zeroes both buffers and sets forceReset_ so the next paint fills the
 * whole area. Set, paint, reset and reshape are synchronized on the widget.
 */
package com.soltevo.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class LineWidget extends Canvas {
    protected boolean needsPaint_;
    protected Dimension minsize_;
    protected int curval_, maxval_;
    protected int vali_, dots_;
    protected int distance_;
    protected boolean forceReset_;
    protected Color background_ = new Color(0xD3, 0xD3, 0xD3);
    protected Color color_;
    protected int vals_[];
    protected int lprev_[][];

    public static final int DISTANCE_DIVISOR = 60;
    public static final int MAX_DISTANCE = 3;

    public LineWidget(int maxval, int w, int h, Color c) {
	maxval_ = maxval;
	minsize_ = new Dimension(w, h);
	needsPaint_ = true;
	color_ = c;
	// Points are spaced width/60 pixels apart, clamped to 1..3. For example, width 120 gives 2
	// pixels and 60 points, and width 300 gives 5, clamped to 3, so 100 points.
	distance_ = w / DISTANCE_DIVISOR;
	if (distance_ == 0)
	    distance_ = 1;
	else if (distance_ > MAX_DISTANCE)
	    distance_ = MAX_DISTANCE;
	dots_ = w / distance_;
	vali_ = 0;
	forceReset_ = false;
	setBackground(background_);
	setup();
    }

    /**
     * The caller chooses the spacing directly, with no clamping.
     */
    protected  LineWidget(int maxval, int w, int h, Color c, int distance) {
	maxval_ = maxval;
	minsize_ = new Dimension(w, h);
	needsPaint_ = true;
	color_ = c;
	distance_ = distance;
	dots_ = w / distance_;
	vali_ = 0;
	forceReset_ = false;
	setBackground(background_);
	setup();
    }

    /**
     * Both buffers are sized by dots_. Each lprev_ row holds the x1, y1, x2, y2 last drawn for
     * that segment.
     */
    public void setup() {
	vals_ = new int[dots_];
	lprev_ = new int[dots_][4];
    }
    
    static Color multcolor(Color c, double f) {
	int ir = (int)(f * c.getRed()); if (ir > 255) ir = 255;
	int ig = (int)(f * c.getGreen()); if (ig > 255) ig = 255;
	int ib = (int)(f * c.getBlue()); if (ib > 255) ib = 255;
	return new Color(ir, ig, ib);
    }
    
    public int Get() {
	return curval_;
    }

    /**
     * A value above the maximum raises maxval_, so the whole graph rescales instead of clipping.
     * Negative values are stored as 0. vali_ advances before the write, so it always points at the
     * newest entry.
     */
    public synchronized void Set(int val) {
	if (val > maxval_)
	    maxval_ = val;
	if (val < 0)
	    val = 0;
	needsPaint_ = true;
	curval_ = val;
	if (++vali_ >= dots_) vali_ = 0;
	vals_[vali_] = curval_;
	repaint();
    }

    public Dimension minimumSize() {
	return minsize_;
    }

    public final int getMaxValue() {
	return maxval_;
    }

    public final synchronized void setMaxValue(int newMax) {
	if (maxval_ != newMax) {
	    maxval_ = newMax;
	    repaint();
	}
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    public synchronized void update(Graphics g) {
	paint(g);
    }

    /**
     * Only the height is adopted. The width stays fixed because dots_ and the buffers were sized
     * from the original width.
     */
    public synchronized void reshape(int x, int y, int w, int h) {
	if (w > 0 && h > 0)
	    minsize_.height = h;
	super.reshape(x, y, w, h);
    }

    // This is called both for drawing and for requests from the system

    public synchronized void paint(Graphics g) {
	int i, p, lastval = 0;
	Color c = new Color(0, 0, 0);

	if (forceReset_) {
	    g.setColor(getBackground());
	    g.fillRect(0, 0, minsize_.width, minsize_.height);
	    forceReset_ = false;
	}

	for (i = 0, p = 0; i < dots_; ++i, p += distance_) {
	    // (vali_ + i + 1) % dots_ starts just after the newest entry, so i = 0 is the oldest. For
	    // example, with height 51, maxval 100 and value 40, val = 50 * 40 / 100 = 20 pixels.
	    int val = (int)((double)(minsize_.height - 1) * vals_[(vali_ + i + 1) % dots_] / maxval_);

	    // Segment i joins point i-1 to point i, so the first point only sets lastval.
	    if (i > 0) {
		// Erase previous line
		g.setColor(getBackground());
		g.drawLine(lprev_[i][0], lprev_[i][1], lprev_[i][2], lprev_[i][3]);

		// Draw new line
		g.setColor(color_);
		lprev_[i][0] = p - distance_;
		lprev_[i][1] = minsize_.height - lastval - 1;
		lprev_[i][2] = p;
		lprev_[i][3] = minsize_.height - val - 1;

		// A segment ending at zero is erased but not redrawn.
		if (val > 0)
		    g.drawLine(lprev_[i][0], lprev_[i][1], lprev_[i][2],
			lprev_[i][3]);
	    }
	    lastval = val;	
	}
    }

    public synchronized void reset() {
	forceReset_ = true;
	for (int i = 0; i < vals_.length; ++i)
	    vals_[i] = 0;
	for (int i = 0; i < lprev_.length; ++i) {
	    for (int j = 0; j < lprev_[i].length; ++j)
		lprev_[i][j] = 0;
	}
	repaint();
    }

}

/*
 * A horizontal bar meter. Set clamps a value to 0..maxval_ and repaints. paint scales curval_ to
 * the widget width, fills the area to the right of it with the background, and draws the rest as
 * segments of width sep_ through drawBar. drawLozenge shades each segment with darker right and
 * bottom edges and a lighter top-left border over the base fill. update calls paint without
 * clearing first, because paint fills the area past the bar itself.
 */
package com.soltevo.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class MeterWidget extends Canvas {
    protected Dimension minsize_;
    protected int curval_;
    protected int maxval_;
    protected int sep_;
    protected boolean needsPaint_;
    protected Color color_;

    public MeterWidget(int maxval, int sep, int w, int h, Color c) {
	maxval_ = maxval;
	sep_ = sep;
	minsize_ = new Dimension(w, h);
	needsPaint_ = true;
	color_ = c;
    }

    /**
     * Each channel is scaled by f and capped at 255. For example, factor 1.25 on red 220 gives
     * 275, which is capped to 255.
     */
    static Color multcolor(Color c, double f) {
	int ir = (int)(f * c.getRed()); if (ir > 255) ir = 255;
	int ig = (int)(f * c.getGreen()); if (ig > 255) ig = 255;
	int ib = (int)(f * c.getBlue()); if (ib > 255) ib = 255;
	return new Color(ir, ig, ib);
    }
    
    public int Get() {
	return curval_;
    }

    public void Set(int val) {
	if (val > maxval_)
	    val = maxval_;
	if (val < 0)
	    val = 0;
	needsPaint_ = true;
	curval_ = val;
	repaint();
    }

    public Dimension minimumSize() {
	return minsize_;
    }

    public final int getMaxValue() {
	return maxval_;
    }

    /**
     * This does not repaint, so the new scale shows at the next paint.
     */
    public final void setMaxValue(int newMax) {
	maxval_ = newMax;
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    // Fill a segment with darker right and bottom edges and
    // lighter top and left edges.
    //
    protected void drawLozenge(Graphics g, int x, int y, int w, int h) {
	g.fillRect(x, y, w, h);

	Color darker = multcolor(g.getColor(), 2.0/3.0);
	Color lighter = multcolor(g.getColor(), 1.25);

	g.setColor(darker);
	g.fillRect(x + w - 2, y, 2, minsize_.height);
	g.fillRect(x, y + minsize_.height - 2, w, 2);

	g.setColor(lighter);
	// These six points trace a 2-pixel-wide L shape along the top and left edges of the segment.
	int x2[] = new int[6];
	int y2[] = new int[6];

	x2[0] = x;
	x2[1] = x + w;
	x2[2] = x2[1] - 2;
	x2[3] = x + 2;
	x2[4] = x2[3];
	x2[5] = x;

	y2[0] = y;
	y2[1] = y;
	y2[2] = y + 2;
	y2[3] = y2[2];
	y2[4] = y + minsize_.height - 2;
	y2[5] = y + minsize_.height;

	g.fillPolygon(x2, y2, 6);
    }

    public synchronized void update(Graphics g) {
	paint(g);
    }
    
    /**
     * Steps across the bar in sep_-wide segments offset by curpos, and the final segment is
     * narrower. For example, nextx 25 with sep 10 draws widths 10, 10 and 5 at x = 0, 10 and 20.
     */
    protected void drawBar(Graphics g, int nextx, int curpos, Color c) {
	int i;
	for (i = 0; i < nextx; i += sep_) {
	    g.setColor(c);
	    if (nextx - i >= sep_)
		drawLozenge(g, i + curpos, 0, sep_, minsize_.height);
	    else
		drawLozenge(g, i + curpos, 0, nextx - i, minsize_.height);
	}
    }

    public void paint(Graphics g) {
	// Calculate new values

	int nextx = (int)((double)minsize_.width * curval_ / maxval_);
	// For example, width 200, curval 30 and maxval 120 give a 50-pixel bar, and x = 50..199 is
	// filled with the background.
	if (nextx < minsize_.width) {
	    g.setColor(getBackground());
	    g.fillRect(nextx, 0, minsize_.width - nextx, minsize_.height);
	}
	drawBar(g, nextx, 0, color_);
	needsPaint_ = false;
    }
}

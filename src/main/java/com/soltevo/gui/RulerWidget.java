/*
 * Draws a vertical measuring scale on a canvas: an axis line as tall as the given height, a tick
 * every tenth of that height, and a base tick at the bottom. The constructor fixes the canvas size
 * and the drawing direction. paint repaints everything from these fields each time, erasing first.
 * Only the maximum value can change after construction, through setMaxValue, and it affects the
 * drawing only when labels are shown, as the top label.
 */
package com.soltevo.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class RulerWidget extends Canvas {

    public static final int RIGHT = 1;
    public static final int LEFT = 2;

    public static final int HATCH_MARK_LENGTH = 5;
    public static final int SCALING_OFFSET = 10;
    public static final int VERTICAL_OFFSET = 10;
    
    /**
     * Baseline for the maximum label, 3 pixels below the top of the axis, so the text sits next to
     * the top tick.
     */
    private static final int UPPERMOST_OFFSET = VERTICAL_OFFSET + 3;
    private static final int NUMBER_X_OFFSET  = 3;

    Dimension minsize_;
    int maxval_;
    int height_,sep_;
    Color color_;
    boolean needsPaint_;
    boolean facesRight_;
    int hatchMarkLength_;
    int scalingOffset_;
    boolean showScale_;

    public RulerWidget(int maxval,int dots, int height, 
		       Color color, int facing, boolean showLabels,
		       int scalingOffset) {
	maxval_ = maxval;
	// The canvas is the requested height plus a 10-pixel margin above and below. For example, a
	// height of 100 gives a canvas 120 tall.
	minsize_ = new Dimension(dots,height+(VERTICAL_OFFSET * 2));
	height_ = height;
	needsPaint_ = true;
	color_ = color;
 	// Tick spacing is a tenth of the height, rounded down. A height of 100 gives 10, so ticks fall
 	// at offsets 0, 10, ..., 90.
 	sep_ = (int)((double)height_ / 10);

	showScale_ = showLabels;
	scalingOffset_ = scalingOffset;

	// Any facing value other than LEFT, not only RIGHT, draws the axis near the left edge with
	// ticks pointing right.
	switch (facing) {
	  case RIGHT:
	    facesRight_ = true;
	    break;
	  case LEFT:
	    facesRight_ = false;
	    break;
	  default:
	    facesRight_ = true;
	    break;
	}

	hatchMarkLength_ = HATCH_MARK_LENGTH;
    }

    public Dimension minimumSize() {
	return minsize_;
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    public final int getMaxValue() {
	return maxval_;
    }

    /**
     * A repaint is requested only when labels are shown, since the maximum value appears nowhere
     * else in the drawing.
     */
    public void setMaxValue(int maxval) {
	/* nothing to do if the value is unchanged */
	if ( maxval_ == maxval ) {
	    return;
	}

	maxval_ = maxval;
	
	if ( showScale_ ) {
	    repaint();
	}
    }

    public void repaint() {
	super.repaint();
    }

    /**
     * paint erases the whole canvas itself, so update skips the default clear-then-paint step.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {
	int pos;
	int labelValue;
	int axis;
	int i;

	Font f = g.getFont();

	g.setFont(new Font(f.getName(), f.getStyle(), 8));

	/* erase */
	g.setColor(getBackground());
	// Erasing covers exactly the minimum size, which is the area every later drawing call uses.
	g.fillRect(0,0,minsize_.width,minsize_.height);

	g.setColor(color_);

	if ( facesRight_ ) {
	    /* label is placed on the left, line on the right */
	    axis = scalingOffset_;
	    // The axis runs from the top margin to the last pixel row of the scale, then a tick of
	    // hatchMarkLength_ marks that bottom row.
	    g.drawLine(axis, VERTICAL_OFFSET, 
		       axis, VERTICAL_OFFSET + height_ - 1);
	    g.drawLine(axis, VERTICAL_OFFSET + height_ - 1,
		       axis + hatchMarkLength_, 
		       VERTICAL_OFFSET + height_ - 1);

	    if ( showScale_ ) {
		g.drawString(String.valueOf(0),
			     0,
			     minsize_.height - 1);

		g.drawString(String.valueOf(maxval_),
			     0,
			     UPPERMOST_OFFSET);
	    }
	} else {
	    /* label is placed on the right, line on the left */
	    axis = minsize_.width - 1 - scalingOffset_;

	    g.drawLine(axis, VERTICAL_OFFSET, 
		       axis, VERTICAL_OFFSET + height_ - 1);
	    g.drawLine(axis, VERTICAL_OFFSET + height_ - 1,
		       axis - hatchMarkLength_, 
		       VERTICAL_OFFSET + height_ - 1);

	    if ( showScale_ ) {
		g.drawString(String.valueOf(0),
			     minsize_.width - scalingOffset_ + NUMBER_X_OFFSET,
			     minsize_.height - VERTICAL_OFFSET + NUMBER_X_OFFSET);

		g.drawString(String.valueOf(maxval_),
			     minsize_.width - scalingOffset_ + NUMBER_X_OFFSET,
			     UPPERMOST_OFFSET);
	    }
	}

	i = 0;
	// Ticks start at the top of the scale (pos 0) and step down by sep_ while still inside the
	// height.
	for (pos = 0; pos < height_; pos += sep_) {
	    if ( facesRight_ ) {
		g.drawLine(scalingOffset_, VERTICAL_OFFSET + pos,
			   scalingOffset_ + hatchMarkLength_, 
			   VERTICAL_OFFSET + pos);
	    } else {
		g.drawLine(minsize_.width - 1 - hatchMarkLength_
			   - scalingOffset_,
			   VERTICAL_OFFSET + pos,
			   minsize_.width - 1 - scalingOffset_,
			   VERTICAL_OFFSET + pos);
	    }

	    labelValue = maxval_ - maxval_ * pos / height_;
	}
    }
}

/*
 * Paints a three-lamp signal inside a grey box: red on top, yellow in the middle, green at the
 * bottom. A lamp is lit when its bit is set in the state mask, so any combination of lamps can be
 * lit at once. Set repaints only when the mask changes.
 */
package com.soltevo.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class TrafficWidget extends Canvas {

    Dimension minsize;
    int state;

    public static final int GREEN = 2;
    public static final int YELLOW = 4;
    public static final int RED = 8;

    public TrafficWidget(int state) {
	this(state,40);
    }

    public TrafficWidget(int state, int width) {
	this.state = state;
	// Widths below 6 are raised to 6. The widget is always three times as tall as it is wide.
	if (width < 6) width = 6;
	minsize = new Dimension(width, 3*width);
    }

    public int Get() { return state; }
    public void Set(int val) { 
	if (val != state) { 
	    state = val; 
	    repaint();
	}
    }
    public Dimension minimumSize() { return minsize; }
    public Dimension preferredSize() { return minimumSize(); }	

    public void paint(Graphics g) {
	int diam, y;

	g.setColor(Color.gray);
	g.fillRect(1,1,minsize.width-2,minsize.height-2);
	g.setColor(Color.black);
	g.drawRect(1,1,minsize.width-2,minsize.height-2);

	// Lamp diameter is the smaller of the inner width and one third of the height left after the
	// margins. For a width of 40, the height is 120, so the diameter is min(36, 108/3) = 36.
	diam = Math.min(minsize.width-2-2, (minsize.height-2-4-4-2)/3);

	// green light
	y = minsize.height*2/3+2;
	if ((state&GREEN) != 0) g.setColor(Color.green);
	else g.setColor(Color.lightGray);
	g.fillOval(2, y, diam, diam);
	g.setColor(Color.black);
	g.drawOval(2, y, diam, diam);

	// yellow light
	y = minsize.height/3+2;
	if ((state&YELLOW) != 0) g.setColor(Color.yellow);
	else g.setColor(Color.lightGray);
	g.fillOval(2, y, diam, diam);
	g.setColor(Color.black);
	g.drawOval(2, y, diam, diam);

	// red light
	y = minsize.height*0/3+2;
	if ((state&RED) != 0) g.setColor(Color.red);
	else g.setColor(Color.lightGray);
	g.fillOval(2, y, diam, diam);
	g.setColor(Color.black);
	g.drawOval(2, y, diam, diam);

    }

}

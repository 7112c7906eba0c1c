package com.soltevo.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places component 0 in the centre and the others evenly on a circle around it.
 */
public class CircleLayout implements LayoutManager {

    private double r;
    private double cr;
    private int minWidth;
    private int minHeight;
    private boolean sizesKnown = false;
    private double shrink = 1.0;

    public CircleLayout()
    {
    }

    public CircleLayout(double shrink)
    {
        this.shrink = shrink;
    }

    public void addLayoutComponent(String name, Component comp)
    {
	// Any add or remove discards the cached radii so they are recomputed.
	sizesKnown = false;
    }

    public void removeLayoutComponent(Component comp)
    {
	sizesKnown = false;
    }

    private void _calcSizes(Container target) 
    {
        // Results are cached; later changes in component sizes are not seen until a component is
        // added or removed.
        if (sizesKnown)
            return;

	int nb = target.countComponents();

	// cr is the radius required for the circle containing the
	// outside components.  r is the radius to the center of the
	// outside components.

	// find cr: the bounding circle for the outside components.
	//
	// R and r must satisfy the following:
	//
	//   cr >= R = Math::max({Math::max(Xi, Yi), ...})
	//   r sin (angle) = cr
	//   angle = pi / (nb - 1)
	//
	// Where Xi and Yi are the minimum Xi and Yi from each
	// component and 'nb' is the number of compoents.
	
	cr = 0;
	for (int i = 1; i < nb; i++) {
	    Component comp = target.getComponent(i);
	    Dimension d = comp.minimumSize();
	    // shrink below 1 lets the outer components overlap their bounding circles.
	    d.width *= shrink;
	    d.height *= shrink;
	    double R = Math.max(d.width/2, d.height/2) + 1; // + 1 ==> Math.ceil(inclusive)
	    if (R > cr)
		cr = R;
	}

	// With two components nb-1 is 1 and sin(pi) is about 0, so r becomes very large; with only
	// one, this divides by zero.
	r = cr / Math.sin(Math.PI / (nb - 1));

	// check if we have to bump up r for the center component
	//
	// r >= r1 + cr
	// r1 = hypot(Width/2, Height/2)
	{
	    Dimension d = target.getComponent(0).minimumSize();
	    // Makes r at least cr plus half the diagonal of the centre component, so outer components
	    // clear it.
	    double r1 = cr + Math.sqrt(Math.pow((double)(d.width/2),2) +
				       Math.pow((double)(d.height/2),2));
	    if (r1 > r)
		r = r1;
	}

	// find overall height and width

	minWidth = minHeight = (int)(2 * (r + cr));
        sizesKnown = true;
    }

    public Dimension preferredLayoutSize(Container target) 
    {
	return minimumLayoutSize(target);
    }

    public Dimension minimumLayoutSize(Container target) 
    {
        _calcSizes(target);

	Dimension d = new Dimension(0, 0);
	Insets insets = target.insets();
	d.width = minWidth + insets.left + insets.right;
	d.height = minHeight + insets.top + insets.bottom;
	return d;
    }

    public void layoutContainer(Container target) 
    {
        _calcSizes(target);

	Insets insets = target.insets();
	int nb = target.countComponents();
	{
	    Component comp = target.getComponent(0);
	    Dimension d = comp.minimumSize();
	    // The centre of the circle is at (cr + r, cr + r) within the insets.
	    comp.reshape((int)(insets.left + cr + r - d.width/2),
			 (int)(insets.top + cr + r - d.height/2),
			 d.width, d.height);
	}

	int max_size = (int)(cr * 2);	// grid size required for biggest object

	// place the outside components around the circle
	for (int i = 1; i < nb; i++) {
	    Component comp = target.getComponent(i);
	    Dimension d = comp.minimumSize();

	    // Angle 0 is straight up; components go clockwise in index order.
	    double angle = (i-1) * ((2 * Math.PI) / (nb - 1));

	    
	    // Each component is centred in a square of side 2*cr around its point on the circle.
	    comp.reshape((int)(insets.left + cr + r + (r * Math.sin(angle)) - (cr) + ((max_size - d.width)/2)),
			 (int)(insets.top + cr + r - (r * Math.cos(angle)) - (cr) + ((max_size - d.height)/2)),
			 d.width, d.height);
	}
    }

    public String toString()
    {
        return getClass().getName();
    }
}

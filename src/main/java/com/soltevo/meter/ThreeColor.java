package com.soltevo.meter;

import java.awt.Canvas;
import java.awt.Color;

/** Encapsulates the idea that a filled bar changes color
 * depending on the level the filled bar comes close to
 * or breaks through. Different colors indicate different
 * threshold levels; subclasses do the drawing. */

public class ThreeColor extends Canvas
{
    /**
     * Set by the sized constructor and by subclasses on resize. They are zero if the no-arg
     * constructor is used and nothing else resizes.
     */
    protected int _width;
    protected int _height;

    // The default range is 0% -> 84%, 85% -> 94%, and 95% -> 100%.

    protected Color _normalColor = Color.green;
    protected Color _warningColor = Color.yellow;
    protected Color _criticalColor = Color.red;

    /**
     * Percentages of the bar length. Subclasses convert them to pixel levels in _warningLevel and
     * _criticalLevel.
     */
    protected int _warningBP = 85;	// _warningBP & _criticalBP are both
    protected int _criticalBP = 95;	// in range of [0, 100]

    protected int _warningLevel;
    protected int _criticalLevel;

    public ThreeColor()
    {
	super();
    }
    
    /**
     * Canvas should not be initialized to a zero size,
     * as it may mess up the layout managers by forcing
     * a zero allocation if it is not resized (or moved
     * such as by a GridLayout).<br>
     */

    public ThreeColor(int x, int y)
    {
	super();
	_width = x;
	_height = y;
	resize(_width,_height);
	adjustLevels();
    }

    public void setWarningBreakPoint(int bp)
    {
	_warningBP = bp;
	adjustLevels();
    }

    public void setCriticalBreakPoint(int bp)
    {
	_criticalBP = bp;
	adjustLevels();
    }
    
    public void setBreakPoints(int warnbp, int critbp)
    {
        _warningBP = warnbp;
        _criticalBP = critbp;
        adjustLevels();
    }

    /**
     * This version is private and empty, so the breakpoint setters here recompute nothing.
     * Spectrum's own private adjustLevels is a separate method and is not called through these
     * setters.
     */
    private void adjustLevels()
    {
    	return;
    }
}

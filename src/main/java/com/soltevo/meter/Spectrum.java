package com.soltevo.meter;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class simply displays an array of data as a row of
 * colored bars, similar to a spectrum analyzer.
 */

public class Spectrum extends ThreeColor {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // The orientation distinguishes between bars as columns
    // and bars as rows.  Yeah, that's a bit counter-intuitive.
    private int _orientation ;

    /**
     * Invariant kept by the setters: 1 <= _barThickness <= _barSpacing, so bars never overlap.
     */
    int _barSpacing = 4;     // >= _barThickness
    int _barThickness = _barSpacing-1;

    Color _bgColor = new Color(211,211,211);	// color to draw unused part of heat map

    int [] _data;		// input data values 0 to 100

    // Setting this to true means the display will be centered within
    // its bounds, rather than drawn to fill the space.

    boolean _centerDisplay = false;

    /**
     * Constructors.  Orientation must be one of HORIZONTAL
     * or VERTICAL; any other value leaves the orientation unchanged.
     */

    public Spectrum() {
        super();
    }

    public Spectrum(int orientation) {
        super();
        setOrientation(orientation);
    }

    public Spectrum(int x, int y) {
        super(x,y);
    }

    public Spectrum(int orientation, int x, int y) {
        super(x,y);
        setOrientation(orientation);
    }

    public int getOrientation() {
        return _orientation;
    }

    /**
     * Called from the constructors only, after the superclass constructor has already set _width
     * and _height, so the levels are computed from the real size.
     */
    private void setOrientation(int orientation) {
        if(orientation == VERTICAL || orientation == HORIZONTAL)
            _orientation = orientation;
        adjustLevels();
    }

    /**
     * Levels are pixel lengths along the bar axis. For example, a height of 60 with the default 85
     * and 95 gives 51 and 57.
     */
    private void adjustLevels()
    {
        if(_orientation == HORIZONTAL) {
            _warningLevel = _height * _warningBP / 100;
            _criticalLevel = _height * _criticalBP / 100;
        }
        else {
            _warningLevel = _width * _warningBP / 100;
            _criticalLevel = _width * _criticalBP / 100;
        }
    }
    
    public void setData(int [] data)
    {
        _data = data;
	repaint();
    }

    /**
     * When resizing, try to make the spectrum seem
     * "gel-like", and have it fill the space.
     */

    public void resize(int x, int y)
    {
        _width = x;
        _height = y;
	adjustLevels();
	super.resize(_width,_height);
	repaint();
    }

    /**
     * This actually specifies the distance between
     * the left edge of one bar and the left edge of
     * the next bar.
     */

    public void setBarSpacing(int space)
    {
        _barSpacing = space;
	if(_barSpacing < 1)
	    _barSpacing = 1;
        if(_barThickness > _barSpacing)
            _barThickness = _barSpacing;
        repaint();
    }

    public void setBarThickness(int thickness)
    {
	_barThickness = thickness;
	if(_barThickness < 1)
	    _barThickness = 1;
        if(_barThickness > _barSpacing)
            _barSpacing = _barThickness;
        repaint();
    }

    /**
     * Setting the center display variable will cause the
     * Spectrum to center its bars within its boundaries.
     * This is only done when all the data fits within the
     * width/height, and does not affect cropping when data
     * does not fit.
     */

    public void setCenterDisplay(boolean cdisplay)
    {
	_centerDisplay = cdisplay;
	repaint();
    }

    /**
     * Draws a bar for the represented value.  This depends
     * on the orientation set, so it uses the current thickness
     * and passed in value to figure out drawing dimensions.
     * This method should be overridden if something else
     * is desired.<br>
     * It uses a single fillRect for only normal values,
     * or a maximum of three fillRects when the value is critical.
     */

    public void drawBar(Graphics g, int offset, int size)
    {
        if(_orientation == HORIZONTAL) {
            if(_height == 0)
                return;
            if(size > _height)
                size = _height;
            g.setColor(_normalColor);
            // Draws the whole bar in the normal color first. The warning and critical colors are
            // then painted over its far end.
            g.fillRect(offset, _height-size, _barThickness, size);
            if(size >= _warningLevel) {
                g.setColor(_warningColor);
                // The top size minus _warningLevel pixels lie beyond the warning level, so that
                // part is recolored. If size equals the level, the height is zero and nothing
                // shows.
                g.fillRect(offset, _height-size, _barThickness, size-_warningLevel);
            }
            if(size >= _criticalLevel) {
                g.setColor(_criticalColor);
                g.fillRect(offset, _height-size, _barThickness, size-_criticalLevel);
            }
        }
        else {
            if(_width == 0)
                return;
            if(size > _width)
                size = _width;
            g.setColor(_normalColor);
            // Vertical orientation grows bars rightward from x = 0, so the threshold bands start
            // at the level offsets.
            g.fillRect(0, offset, size, _barThickness);
            if(size >= _warningLevel) {
                g.setColor(_warningColor);
                g.fillRect(_warningLevel, offset, size-_warningLevel, _barThickness);
            }
            if(size >= _criticalLevel) {
                g.setColor(_criticalColor);
                g.fillRect(_criticalLevel, offset, size-_criticalLevel, _barThickness);
            }
        }
    }
    
    /**
     * Paints the current values using g.  This stops
     * painting bars once the bounds or the data run out,
     * and implements the _centerDisplay option.
     */

    public void paint(Graphics g)
    {
	// It's time to erase
	
        g.setColor(_bgColor);		// fill unused part of heat map with gray
        g.fillRect(0, 0, _width, _height);

	if(_data == null)	// nothing to display
	    return;

	int low = 0;
	int index = 0;
	
	if(_orientation == HORIZONTAL) {
	    if(_centerDisplay) {
		// Centering applies only when every bar fits. Otherwise low stays 0 and the bars past the
		// edge are cropped.
		int totalFit = _width/_barSpacing;

		if(_data.length <= totalFit)
		    low = (_width/2 - (_data.length-1)*_barSpacing/2 - _barThickness/2);
	    }

            // Stops at whichever runs out first, the drawing span or the data.
            for(int bar = low; bar < _width && index < _data.length; bar += _barSpacing) {
            	// Rounds percent to pixels. Data of 50 at height 61 gives (3050 + 30) / 100 = 30.
            	// Values above 100 are clamped in drawBar.
            	int barlen = (_data[index++] * _height + (_height>>1)) / 100;
            	drawBar(g, bar, barlen);
	    }
        }
	else {
	    if(_centerDisplay) {
		int totalFit = _height/_barSpacing;

		if(_data.length <= totalFit)
		    low = (_height/2 - (_data.length-1)*_barSpacing/2 - _barThickness/2);
	    }

            for(int bar = low; bar < _height && index < _data.length; bar += _barSpacing) {
            	int barlen = (_data[index++] * _width + (_width>>1)) / 100;
            	drawBar(g, bar, barlen);
	    }
	}
    }
}

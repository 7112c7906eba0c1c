/*
 * Horizontal bar gauge drawn in layers: a white field, the normal color up to the current percent,
 * then warning and critical colors over the part past each threshold, and finally a grey border.
 * The thresholds come from ThreeColor percentages converted to pixel offsets on each setPercent,
 * which also triggers a repaint.
 */
package com.soltevo.meter;

import java.awt.Color;
import java.awt.Graphics;

class BarGraph extends ThreeColor {
    BarGraph(int width, int height, int percent) {
	super(width, height);
	setPercent(percent);
    }

    public void paint(Graphics g) {
	g.setColor(_emptyColor);
	g.fillRect(0, 0, _width - 1, _height - 1);
	// Percent becomes a rounded pixel width, e.g. 37% of width 201 gives (37*200+50)/100 = 74.
	int high = (_percent * (_width - 1) + 50) / 100;
	g.setColor(_normalColor);
	g.fillRect(0, 0, high, _height - 1);
	if (high > _warningLevel) {
	    g.setColor(_warningColor);

	    g.fillRect(_warningLevel, 0,
		       high - _warningLevel, _height - 1);
	}
	// The critical fill is drawn after the warning fill, so it covers the warning color past the
	// critical level.
	if (high > _criticalLevel) {
	    g.setColor(_criticalColor);
	    g.fillRect(_criticalLevel, 0,
		       high - _criticalLevel,
		       _height - 1);
	}

	g.setColor(_borderColor);
	g.drawRect(0, 0, _width - 1, _height - 1);
    }

    /**
     * Changes the bar to fill the given percentage of the area.
     */
    public void setPercent(int percent) {
	// Out-of-range input is clamped to 0–100 before the levels are recomputed.
	_percent = percent;
	if ( _percent < 0 ) {
	    _percent = 0;
	}
	if ( _percent > 100 ) {
	    _percent = 100;
	}
	adjustLevels();
	repaint();
    }

    private void adjustLevels() {
	// Example: a warning breakpoint of 80 on a 200-pixel bar gives level 160.
	_warningLevel = (_warningBP * _width) / 100;
	_criticalLevel = (_criticalBP * _width) / 100;
    }

    private Color _borderColor = new Color(128,128,128);
    private Color _emptyColor = Color.white;
    private int _percent;
}

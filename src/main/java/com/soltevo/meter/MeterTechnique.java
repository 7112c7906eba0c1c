/*
 * Pairs a right-aligned label with a meter widget and shows each number in both; the no-argument
 * constructor leaves both null for subclasses to fill.
 */
package com.soltevo.meter;

import com.soltevo.gui.MeterWidget;

import java.awt.Color;
import java.awt.Label;

/**
 * Instances of MeterTechnique display a long value and a meter
 * widget. The label shows the value next to the meter widget.
 */

class MeterTechnique implements DisplayTechnique {

    public MeterTechnique() {
	super();
    }

    public MeterTechnique(String label, Color color) {
	super();
	widget_ = new MeterWidget(1000, 10, 200, 15, color);
	label_ = new Label(label, Label.RIGHT);
	color_ = color;
    }

    public MeterWidget widget() {
	return widget_;
    }

    public Label label() {
	return label_;
    }

    public void displayValue(long v) {
	// With either part unset, as after the no-argument constructor, nothing is drawn.
	if (widget_ == null || label_ == null) {
	    return;
	} else {
	    widget_.Set((int) v);
	    label_.setText(String.valueOf(v));
	}
    }

    /**
     * Text that does not parse as a long is dropped without display: "42" shows 42, "42%" shows
     * nothing.
     */
    public void displayString(String s) {
	long value = 0;
	try {
	    value = Long.parseLong(s);
	} catch (NumberFormatException ex) {
	    return;
	} catch (Exception ex) {
	    return;
	}
	displayValue(value);
    }

    public void reset() {
    }

    public void dispose() {
    }

    protected MeterWidget widget_ = null;
    protected Label label_ = null;
    protected Color color_ = null;
}

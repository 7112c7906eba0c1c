/*
 * Meter technique that draws several values as one multi-part widget and shows their total in its
 * label.
 */
package com.soltevo.meter;

import com.soltevo.gui.MeterMultiWidget;
import com.soltevo.gui.MeterWidget;

import java.awt.Color;
import java.awt.Label;

class MeterMultiTechnique extends MeterTechnique 
    implements DisplayMultiTechnique {
    public MeterMultiTechnique(String string) {
	super();
	label_ = new Label(string, Label.RIGHT);
    }

    protected MeterMultiWidget myWidget_ = 
	new MeterMultiWidget(1000, 10, 200, 15);

    public MeterWidget widget() {
	return myWidget_;
    }

    /**
     * Each value is narrowed to int for the widget, while the label shows the sum of the longs:
     * {3, 4} sets parts 3 and 4 and label text "7".
     */
    public void displayValues(long[] values, Color[] colors) {
	long sum = 0;
	int[] iarray = new int[values.length];
	for (int i = 0; i < values.length; i++) {
	    iarray[i] = (int) values[i];
	    sum += values[i];
	}
	myWidget_.Set(iarray, colors);
	label_.setText(String.valueOf(sum));
    }
}

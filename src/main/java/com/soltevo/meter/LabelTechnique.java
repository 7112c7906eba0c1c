/*
 * Writes each value or string straight into one left-aligned AWT Label; reset and dispose do
 * nothing.
 */
package com.soltevo.meter;

import java.awt.Label;

public class LabelTechnique implements DisplayTechnique {

    Label label_ ;

    public LabelTechnique(String txt) {
	label_ = new Label(txt, Label.LEFT) ;
    }

    public void reset() { }
    public void dispose() { }

    public Label label() {
	return label_ ;
    }


    public void displayValue(long value) {
	label_.setText(Long.toString(value));
    }

    public void displayString(String str) {
	label_.setText(str);
    }
}

/*
 * Combines a centred numeric label, a horizontal scrollbar, and minimum and maximum captions into
 * one panel using a grid-bag layout. Scrollbar events refresh the label through updateValue.
 * updateValue then calls the valueChanged hook, which subclasses override to react. getValue and
 * setValue convert between the caller's range and the scrollbar's range, which reaches one step
 * beyond client_max.
 */
package com.soltevo.gui;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class Slider extends Panel {
    Label value;
    Scrollbar scrollbar;
    /**
     * Highest value callers may see. getValue clamps the scrollbar's reading to it.
     */
    int client_max;

    public Slider(int init, int max, String minLabel, String maxLabel) { 
	GridBagLayout gb = new GridBagLayout();
	setLayout(gb);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;

	value = new Label (Integer.toString(init), Label.CENTER);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gb.setConstraints(value, gbc);
	add(value);
	client_max = max;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	// The scrollbar gets a visible amount of 1 and a maximum of max+1. The initial value is also
	// used as its minimum.
	scrollbar = new Scrollbar(Scrollbar.HORIZONTAL, init, 
				  1, init, max+1);
	gb.setConstraints(scrollbar, gbc);
	add(scrollbar);

	Label minL = new Label (minLabel, Label.LEFT);
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gb.setConstraints(minL, gbc);
	add(minL);

	Label maxR = new Label (maxLabel, Label.RIGHT);
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.EAST;
	gb.setConstraints(maxR, gbc);
	add(maxR);
    }

    public void enable(boolean state) {
	super.enable(state);
	scrollbar.enable(state);
    }

    /**
     * Returns true for every event, so no event reaches the parent container, whether it came from
     * the scrollbar or not.
     */
    public boolean handleEvent(Event ev) {
	if (ev.target == scrollbar) {
	    updateValue();
	}
	return true;
    }

    /**
     * Empty hook, run after the label text has been updated.
     */
    public void valueChanged() {}
    
    void updateValue() {
	value.setText (Integer.toString(getValue()));
	valueChanged();
    }

    public int getValue() {
	int i;

	// A reading of max+1 from the scrollbar is reported as max.
	if ((i=scrollbar.getValue()) > client_max) {
	    i=client_max;
	}

	return i;
    }

    /**
     * Setting exactly client_max moves the scrollbar one step further, to its own upper end.
     * getValue still reports client_max.
     */
    public void setValue(int val) {
	if ( val == client_max ) {
	    /* the scrollbar's maximum is one past client_max */
	    val += 1;
	}

	scrollbar.setValue(val);
	updateValue();
    }

    public int getMinimum() {
	return scrollbar.getMinimum();
    }

    public int getMaximum() {
	return scrollbar.getMaximum();
    }
}

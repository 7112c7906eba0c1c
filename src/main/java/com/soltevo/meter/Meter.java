/*
 * Lays out one row per displayed quantity in a grid bag: a right-aligned name label, then the
 * technique's value label, then the technique's meter widget, which closes the row. Adding a row
 * attaches the technique to the DisplayVariable, shows an initial value of 10000 in both label and
 * widget, and only then starts the variable.
 */
package com.soltevo.meter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Instances of Meter display a number of Widgets, laid out
 *
 */

public class Meter extends Panel {
    GridBagLayout bag_;
    GridBagConstraints c1_, c2_, c3_;

    public Meter() {
	super();
	setup();
    }

    public void setup() {
	// Create a panel wie a gridbag layout

	bag_ = new GridBagLayout();
	c1_ = new GridBagConstraints();
	c1_.anchor=GridBagConstraints.EAST;
	c2_ = new GridBagConstraints();
	c2_.anchor=GridBagConstraints.EAST;
	c3_ = new GridBagConstraints();
	// REMAINDER makes the widget the last cell of its row, so the next add() begins a new row.
	c3_.gridwidth = GridBagConstraints.REMAINDER;

	setLayout(bag_);
    }

    public void add(String label,
		    DisplayVariable value,
		    MeterTechnique technique) {
	Label valueLabel = technique.label();
	value.setTechnique(technique);
	Label nameLabel = new Label(label, Label.RIGHT);
	bag_.setConstraints(nameLabel, c1_);
	add(nameLabel);
	bag_.setConstraints(valueLabel, c2_);
	add(valueLabel);
	bag_.setConstraints(technique.widget(), c3_);
	add(technique.widget());
	technique.displayValue(10000);
	value.start();
    }

    public void add(String label,
		    DisplayVariable value,
		    Color wcolor) {
	MeterTechnique technique = new MeterTechnique("XXXX", wcolor);
	add(label, value, technique);
    }
}

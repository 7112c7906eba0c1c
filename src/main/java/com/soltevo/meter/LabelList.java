/*
 * Lays out rows made of a right-aligned name label beside a value component, where a
 * DisplayVariable keeps each value current through its technique. Each add installs the technique
 * on the variable, adds the two components, and only then starts the variable.
 */
package com.soltevo.meter;

import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

// ********************************************************************
//
//  LabelList knows how to format pairs of (label+value) into panels.
//
//    _________________
//   |  |  +--+ +-+  |  label + value
//   |  |  +--+ +-+  |
//   |  |  +--+ +-+  |
//   |  |  +--+ +-+  |
//   |  |  +--+ +-+  |
//   |                |
//   |________________|

public class LabelList extends Panel {

    GridBagLayout bag_ ;
    GridBagConstraints c1_ ;
    GridBagConstraints c2_ ;

    Color foreground_ = new Color(245,245,245) ;
    Color background_ = new Color(85,107,47) ;

    public LabelList() {
	setup() ;
    }

    /**
     * c1_ right-aligns names in the first column, and c2_ ends the row with REMAINDER, so each add
     * call begins a fresh row.
     */
    public void setup() {
        bag_ = new GridBagLayout() ;
        c1_ = new GridBagConstraints() ;
	c1_.anchor = GridBagConstraints.EAST;
        c2_ = new GridBagConstraints() ;
	c2_.anchor = GridBagConstraints.WEST;
	c2_.gridwidth = GridBagConstraints.REMAINDER ;
        setLayout(bag_) ;
    }

    /**
     * The technique is set before dv.start because start registers for transaction callbacks, and
     * a result arriving with no technique would display nothing.
     */
    public void add(String label, DisplayVariable dv, LabelTechnique labeled) {

	Label valueLabel = labeled.label() ;
	dv.setTechnique(labeled) ;

	Label nameLabel = new Label(label, Label.RIGHT) ;
	bag_.setConstraints(nameLabel, c1_) ;
	add(nameLabel) ;

	bag_.setConstraints(valueLabel,c2_) ;
	add( valueLabel );

	// Start it up (after installing the technique!)
	dv.start() ;
    }

    /**
     * Same row shape as the label form, with the technique's Choice as the value component.
     */
    public void add(String label, DisplayVariable dv, ChoiceTechnique choice) {

	Choice c = choice.choice() ;
	dv.setTechnique(choice) ;

	Label l = new Label(label, Label.RIGHT);
	bag_.setConstraints( l, c1_ );
	add( l );

	bag_.setConstraints( c,c2_ );
	add( c );

	// Start it up (after installing the technique!)
	dv.start() ;
    }
}

/*
 * Lays out one row per graph: a stacked name and value label block, a left ruler, the graph widget
 * and a right ruler. add connects a DisplayVariable to a LineTechnique and starts it. addSpectrum
 * arranges a SpectrumManager's widgets the same way but starts nothing. The right ruler's
 * constraint ends each row, so successive calls stack rows vertically.
 */
package com.soltevo.meter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

// ********************************************************************
//
//  Line knows how to format series of four widgets into panels.
//
//    ________________
//   |  label+value   |
//   |                |
//
//    ______________
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |  ruler + widget + ruler
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |
//   |  |+--------+ |
//   |  +-^----^-+  |
//   |____time_scale__|

public class Line extends Panel {

    GridBagLayout bag_ ;
    GridBagConstraints c1_ ;
    GridBagConstraints c2_ ;
    GridBagConstraints r1_ ;
    GridBagConstraints c3_ ;
    GridBagConstraints r2_ ;

    public Line() {
	setup() ;
    }

    /**
     * Only r2_ sets REMAINDER, so the four components of one add share a row. The other
     * constraints only anchor east and leave grid positions to be assigned in order.
     */
    public void setup() {
        bag_ = new GridBagLayout() ;
        c1_ = new GridBagConstraints() ;
	// Label controls
	c1_.anchor = GridBagConstraints.EAST;

	// Choice controls
	c2_ = new GridBagConstraints() ;
	c2_.anchor = GridBagConstraints.EAST;

	// Left ruler
	r1_ = new GridBagConstraints() ;
	r1_.anchor = GridBagConstraints.EAST;

	// Graph 
	c3_ = new GridBagConstraints() ;
	c3_.anchor = GridBagConstraints.EAST;

	// Right ruler
	r2_ = new GridBagConstraints() ;
	r2_.gridwidth = GridBagConstraints.REMAINDER ;

        setLayout(bag_) ;
    }

    /**
     * Name and value labels go in a nested panel whose own constraint ends each line, so they
     * stack in the first cell. The technique is installed before start so the first transaction
     * result reaches the graph.
     */
    public void add(String label, DisplayVariable dv, LineTechnique lt) {

	Label valueLabel = lt.label() ;
	dv.setTechnique(lt) ;

	Panel labels = new Panel() ;
	GridBagLayout gb = new GridBagLayout() ;
	labels.setLayout(gb) ;

	GridBagConstraints c = new GridBagConstraints() ;
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = GridBagConstraints.REMAINDER ;

	Label nameLabel = new Label(label, Label.RIGHT) ;
	gb.setConstraints( nameLabel, c ) ;
	labels.add(nameLabel) ;
	gb.setConstraints( valueLabel, c ) ;
	labels.add(valueLabel) ;
	bag_.setConstraints( labels, c1_ ) ;
	add( labels ) ;

	bag_.setConstraints( lt.leftRulerWidget(), r1_ ) ;
	add( lt.leftRulerWidget() ) ;

	bag_.setConstraints( lt.widget(), c3_ ) ;
	add( lt.widget() ) ;

	bag_.setConstraints( lt.rightRulerWidget(), r2_ ) ;
	add( lt.rightRulerWidget() ) ;

	// Start it up
	dv.start() ;
    }

    /**
     * Mirrors add, but takes its label from the spectrum and puts a fixed hint line beneath it. No
     * DisplayVariable is involved, so nothing is started here.
     */
    public void addSpectrum( SpectrumManager spect ) {

	Panel labels = new Panel() ;
	GridBagLayout gb = new GridBagLayout() ;
	labels.setLayout(gb) ;

	GridBagConstraints c = new GridBagConstraints() ;
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = GridBagConstraints.REMAINDER ;
	Label l1 = spect.getLabel() ;
	gb.setConstraints( l1, c ) ;
	labels.add(l1) ;
	Label l2 = new Label("(click graph for details)", Label.RIGHT) ;
	gb.setConstraints( l2, c ) ;
	labels.add(l2) ;
	bag_.setConstraints( labels, c1_ ) ;
	add( labels ) ;


	bag_.setConstraints( spect.leftRulerWidget(), r1_ ) ;
	add( spect.leftRulerWidget() ) ;

	bag_.setConstraints( spect.widget(), c3_ ) ;
	add( spect.widget() ) ;

	bag_.setConstraints( spect.rightRulerWidget(), r2_ ) ;
	add( spect.rightRulerWidget() ) ;
    }
}

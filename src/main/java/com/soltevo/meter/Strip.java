/*
 * Lays out one grid-bag row per added variable: a description label, a value label and the
 * technique's chart widget. The chart's REMAINDER constraint ends the row, so the next add starts
 * a new row. add connects the variable to its technique and adds the components before calling
 * start, so the first value goes to components already in the panel.
 */
package com.soltevo.meter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class Strip extends Panel
{
  GridBagLayout bag_;

  GridBagConstraints c1_;
  GridBagConstraints c2_;
  GridBagConstraints c3_;

  public Strip() {
    setup();
  }

  public void setup() {
    bag_ = new GridBagLayout();

    c1_ = new GridBagConstraints();
    c1_.anchor = GridBagConstraints.EAST;

    c2_ = new GridBagConstraints();
    c2_.anchor = GridBagConstraints.EAST;

    c3_ = new GridBagConstraints();
    c3_.gridwidth = GridBagConstraints.REMAINDER;

    setLayout(bag_);
  }

  public void add(String labelDescription, 
		  DisplayVariable dpyvar, 
		  StripTechnique tech) {

    Label valueLabel = tech.label();
    // Any value the variable reports from here on goes to this technique's label and widget.
    dpyvar.setTechnique(tech);

    Label descLabel  = new Label(labelDescription, Label.RIGHT);

    bag_.setConstraints(descLabel, c1_);
    add(descLabel);

    bag_.setConstraints(valueLabel, c2_);
    add(valueLabel);

    bag_.setConstraints(tech.widget(), c3_);
    add(tech.widget());

    dpyvar.start();
  }

  public void add(String labelDescription, 
		  DisplayVariable dpyvar, 
		  Color color) {

    // The title becomes the value label's text and stays until the first value is displayed.
    StripTechnique tech = new StripTechnique("XXXX", color);
    add(labelDescription, dpyvar, tech);
  }
}

/*
 * Drives a strip chart widget and a right-aligned value label from numbers. Both ruler widgets are
 * built with the same first three arguments as the chart. displayString parses decimal text, and
 * text that is not a number leaves the display unchanged. The no-argument constructor leaves the
 * widget and label null, so displays on it do nothing.
 */
package com.soltevo.meter;

import com.soltevo.gui.RulerWidget;
import com.soltevo.gui.StripWidget;

import java.awt.Color;
import java.awt.Label;

class StripTechnique implements DisplayTechnique {

  StripWidget widget_;
  Label label_;
  Color color_;
  RulerWidget leftRulerWidget_;
  RulerWidget rightRulerWidget_;

  public final static Color DEFAULT_COLOR = new Color(0, 0, 0);

  public StripTechnique() {
    widget_ = null;
  }

  /**
   * Constructs a StripTechnique(String, Color).
   * @param title the title given to the Strip Chart.
   */

  public StripTechnique(String title, Color color) {
    widget_ = new StripWidget(1000, 75, 60, color);

    leftRulerWidget_ = new RulerWidget(1000,
				       75,
				       60,
				       DEFAULT_COLOR,
				       2,
				       false,
				       10);

    rightRulerWidget_ = new RulerWidget(1000,
					75,
					60,
					DEFAULT_COLOR,
					1,
					true,
					30);
    label_ = new Label(title, Label.RIGHT);
    color_ = color;
  }

  public RulerWidget leftRulerWidget() {
    return leftRulerWidget_;
  }

  public RulerWidget rightRulerWidget() {
    return rightRulerWidget_;
  }

  public StripWidget widget() {
    return widget_;
  }

  public Label label() {
    return label_;
  }

  public void displayValue(long x) {
    if(widget_ == null || label_ == null)
      return;

    // The chart gets the value truncated to int, so anything beyond int range wraps there, while
    // the label shows the exact long.
    widget_.Set((int)x);
    label_.setText(String.valueOf(x));
  }

  public void displayString(String dpyval) {
    long val;
    try {
      // Long.parseLong accepts only an optional sign and decimal digits, so "12.5", " 7" or null
      // return early.
      val = Long.parseLong(dpyval);
    } catch (NumberFormatException e) {
      return;
    } catch (Exception e) {
      return;
    }

    this.displayValue(val);
  }

  public void reset() { }
  public void dispose() { }
}

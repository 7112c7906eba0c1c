package com.soltevo.meter;

import com.soltevo.gui.StripMultiWidget;

import java.awt.Color;

/** Represents a Strip Chart (i.e. a scrolling bar graph)
 * for displaying a stacked bar of many values. Uses
 * StripMultiWidget for the display */

class StripMultiTechnique extends LineTechnique implements DisplayMultiTechnique {
  protected StripMultiWidget myWidget_;

  public StripMultiTechnique() {
    super();

    myWidget_ = null;
  }

  /**
   * Constructs a StripMultiTechnique with a new StripMultiWidget.
   * @param title the title given to the Strip Chart.
   * @param width the width of the StripMultiWidget.
   * @param height the height of the StripMultiWidget.
   * @param scalingAlgorithm scaling algorithm to use in updating the
   *                         scaler for the strip widget, like MaxScaling.
   * @param scalingIndex dataset to use for updating the scaler.
   */

  public StripMultiTechnique(String title, int width, int height,
			    ScalingAlgorithm scalingAlgorithm,
			    int scalingIndex) {
    super();

    // The widget's initial scale comes from the algorithm's current value, truncated to int.
    myWidget_ = new StripMultiWidget((int)scalingAlgorithm.scalingValue(), width, height);
    widget_ = myWidget_;	// inherited field

    setup(title, scalingAlgorithm, scalingIndex);
  }

  /**
   * Constructs a StripMultiTechnique from an existing,
   * already configured StripMultiWidget.
   *
   * @param title the title given to the Strip Chart.
   * @param scalingAlgorithm scaling algorithm to use in updating the
   *                         scaler for the strip widget, like MaxScaling.
   * @param scalingIndex dataset to use for updating the scaler.
   * @param sw the existing StripMultiWidget that has been configured for use.
   */

  public StripMultiTechnique(String title, ScalingAlgorithm scalingAlgorithm,
			    int scalingIndex, StripMultiWidget sw) {
    super();

    myWidget_ = sw;
    widget_ = myWidget_;	// inherited field

    setup(title, scalingAlgorithm, scalingIndex);
  }

  /**
   * Displays the data and colors set into this technique.
   * The stacks are constructed in the order presented to
   * this method. In other words, the first data point drawn
   * onto the widget is assumed to be lowest on the graph.
   * The label shows the sum of all values.
   * @see StripMultiWidget
   */

  public void displayValues(long [] data, Color [] colors) {
    // This returns if no widget or label is set, as after the no-arg constructor.
    if(widget_ == null || label_ == null)
       return;

    long summation = 0;
    int [] cutter = new int[data.length];
    for(int t=0; t < data.length; t++) {
      // Values beyond the int range are truncated before drawing, but the summation keeps full
      // long precision.
      cutter[t] = (int)data[t];		// note we may lose here if too big
      summation += data[t];
    }

    // The scaler is fed the stacked total, not the individual values, under scalingIndex_.
    if(scaler_ != null)
      scaler_.input(scalingIndex_, summation);

    myWidget_.Set(cutter, colors);
    label_.setText(String.valueOf(summation));
  }
}

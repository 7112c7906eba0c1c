package com.soltevo.meter;

import com.soltevo.gui.TrafficWidget;

/**
 * This class describes a display technique which outputs to a simple
 * traffic signal widget, represented by the TrafficWidget class.
 * The colors represented by the actual light bulbs can be set with
 * calls for green, red, or yellow.
 * <p>
 * In addition to those basic requirements, there is a dead method
 * which instead starts a thread that blinks the signal to
 * emphasize the lack of knowledge of a signal.<br>
 * It is the User's responsibility to make sure that there is only
 * one blinking signal at a time.
 *
 * @see TrafficWidget
 */

class TrafficSignal implements DisplayTechnique, Runnable {
  private TrafficWidget widget_;
  private Thread thread_;
    
  /**
   * Creates a useless TrafficSignal. The internal widget
   * is null and cannot be set later.
   */
  
  public TrafficSignal() {
    super();
  }
  
  /**
   * Constructs a usable traffic signal based on a given
   * widget.  This will set the widget to a solid
   * green signal.
   */   
  public TrafficSignal(TrafficWidget widget) {
    super();
    widget_ = widget;
    widget_.Set(TrafficWidget.GREEN);		// solid green
  }
  
  /**
   * This displays a value which is one of the widget's solid
   * green (2), yellow (4) or red (8) states. Any other value
   * shows solid red.
   * @see TrafficWidget
   */
   
  public void displayValue(long x) {
    // Values outside the int range are truncated by the cast, and anything not 2, 4 or 8 shows
    // red.
    switch ((int)x) {
      case TrafficWidget.GREEN:
      case TrafficWidget.YELLOW:
      case TrafficWidget.RED:
        widget_.Set((int) x);
        break;
      default:
        widget_.Set(TrafficWidget.RED);
    }
  }
  
  public void displayString(String dpyval) {
    long val;
    try {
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

  /**
   * Basic method to set the internal widget to the green signal.
   * If the dead thread is active, this will shut it down.
   * If the widget is already set, very little happens here.
   * @return the previous color set to the signal.
   */
  
  public int setGreen() {
    // The blink thread must be stopped first, or it would overwrite the chosen color within a
    // second.
    if (thread_ != null) {
      thread_.stop();
      thread_ = null;
    }

    int old = widget_.Get();
    
    // Skips Set when the color is unchanged, to avoid redundant repaints.
    if (old != TrafficWidget.GREEN) {
      widget_.Set(TrafficWidget.GREEN);
    }
    return old;
  }

  /**
   * Basic method to set the internal widget to the yellow signal.
   * If the dead thread is active, this will shut it down.
   * If the widget is already set, very little happens here.
   * @return the previous color set to the signal.
   */
   
  public int setYellow() {
    if (thread_ != null) {
      thread_.stop();
      thread_ = null;
    }

    int old = widget_.Get();
    
    if (old != TrafficWidget.YELLOW) {
      widget_.Set(TrafficWidget.YELLOW);
    }
    return old;
  }
  
  /**
   * Basic method to set the internal widget to a red signal.
   * If the dead thread is active, this will shut it down.
   * If the widget is already set, very little happens here.
   * @return the previous color set to the signal.
   */
   
  public int setRed() {
    if (thread_ != null) {
      thread_.stop();
      thread_ = null;
    }

    int old = widget_.Get();
    
    if (old != TrafficWidget.RED) {
      widget_.Set(TrafficWidget.RED);
    }
    return old;
  }

  /**
   * Basic method to push the dead message at the user.
   * A thread is created that keeps blinking the signal
   * until one of the set methods stops it.
   */
  
  public void dead() {
    // Stops any existing blinker so that only this instance's newest thread keeps running.
    if (thread_ != null)
      thread_.stop();
    
    thread_ = new Thread(this);
    thread_.start();
  }
  
  /**
   * Calls widget_.Get()
   * @see TrafficWidget#Get
   */
   
  public int get() {
    return widget_.Get();
  }
  
  /**
   * The thread that makes the traffic signal appear
   * as if it were dead.
   */
   
  public void run() {
    Thread.currentThread();
    // Runs until another thread stops it from one of the set methods. There is no exit of its own.
    while (true) {
      // One second on, half a second off.
      widget_.Set(TrafficWidget.GREEN | TrafficWidget.YELLOW | TrafficWidget.RED);		// all lights on
      try {
        Thread.sleep(1000);
      } catch (Exception e) { }

      widget_.Set(0);		// all lights off
      try {
        Thread.sleep(500);
      } catch (Exception e) { }
    }
  }
}

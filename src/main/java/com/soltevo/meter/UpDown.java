package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

public class UpDown implements TrafficHeuristic {
  private TrafficSignal sig_;
  private int timeouts_;
  private SnmpSource snmp_;
  private boolean oldStopped_ = false;

  private static final int YELLOW_THRESHOLD = 3;
  private static final int RED_THRESHOLD    = 6;
  private static final boolean debug        = false;

  public int yellowThreshold = YELLOW_THRESHOLD;
  public int redThreshold    = RED_THRESHOLD;

  public UpDown(SnmpSource snmp) {
    super();
    sig_ = null;
    snmp_ = snmp;
    snmp_.addXactCallback(this);
  }

  public void finalize() {
    snmp_.removeXactCallback(this);
    try { super.finalize(); } catch (Throwable e) { }
  }

  /** Associates this heuristic with a signal.  Since the default
    * signal has already been set, we don't bother to paint it
    * green.
    */

  public void start(TrafficSignal sig) {
    sig_ = sig;
  }

  /** cause this heuristic to stop updating a signal.  This
    * can correspond to when no traffic is going from source.
    */
     
  public void pause(boolean pause) { }

  /** cause this heuristic to stop updating a signal by
    * forgetting the associated signal.
    */
     
  public void stop() {
    sig_ = null;
  }

  public String colorJustification(TrafficSignal sig) {
    return "Signal is set to reflect timeout status";
  }
    
  public synchronized void startTransaction(SnmpSource snmp) {
    // A transaction starting on a source that was stopped and runs again resets the timeout count
    // and shows green; timeouts in a row keep counting.
    if (oldStopped_ && !snmp.stopped() && sig_ != null) {
      sig_.setGreen();
      timeouts_ = 0;
    }
  }

  public synchronized void endTransaction(SnmpSource snmp) {
    boolean stopped = snmp.stopped();

    /* Remember the last state of the source, so that a restart
       after a stop turns the signal green again. */
    
    if (oldStopped_ && !stopped && sig_ != null) {
      oldStopped_ = stopped;
      sig_.setGreen();
      timeouts_ = 0;
    } else {
      oldStopped_ = stopped;
      if (stopped && sig_ != null) {
        sig_.dead();

      } else if (!snmp.timedOut()) {
        // The first success after timeouts turns the signal green.
        if (timeouts_ > 0 && sig_ != null) {
          sig_.setGreen();
        }
          
        timeouts_ = 0;
      } else {
        // Counts consecutive timed-out transactions.
        timeouts_++;
        
        if (sig_ == null) {
          return;
        }

        // Equality tests fire each color once per timeout run. With the defaults, the 3rd timeout
        // shows yellow and the 6th shows red. Later timeouts keep red until a success resets the
        // count.
        if (timeouts_ == redThreshold) {
          sig_.setRed();
        } else if (timeouts_ == yellowThreshold) {
          sig_.setYellow();
        }
      }
    }
  }
}

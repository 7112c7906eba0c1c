package com.soltevo.meter;

import com.soltevo.snmp.SnmpSourceXactCallback;

/**
 * The idea behind an interface class like this is that you want
 * some sort of object to control a signal.  This object could be
 * linked to the source you are trying to get information about,
 * which would tell this object what to do to the signal.<br>
 * For instance, an object that watches a mechanism in the
 * SnmpSource could turn the signal yellow if delay rises above
 * or below a certain threshold.
 * @see TrafficSignal
 */

interface TrafficHeuristic extends SnmpSourceXactCallback
{
  /**
   * Associates this with a signal object.
   * start should not paint a new signal.
   */
  public void start(TrafficSignal sig);
    
  /**
   * Tells this to stop handling updates.  For
   * instance, when no network traffic is being sent, there's
   * no reason to update a signal based on push information.
   */
   
  public void pause(boolean pause);
  
  /**
   * Tells this to stop handling updates and forget
   * who it was associated with so it can be reused.
   */
   
  public void stop();
  
  /**
   * Say how this came up with the current color.
   */
   
  public String colorJustification(TrafficSignal sig);
}

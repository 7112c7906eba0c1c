package com.soltevo.util;

public class Release {
  /**
   * Not final, so other classes read these at runtime, uninlined.
   */
  static public String id = "$Id: //depot/prod/filerview/Rbecks/classes/com/soltevo/util/Release.java.template#1 $";
  static public String builddate = "Tue Mar 30 15:35:55 PST 1999";
}

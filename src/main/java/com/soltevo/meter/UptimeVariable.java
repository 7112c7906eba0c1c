/*
 * Shows an SNMP source's uptime as text after each transaction that did not time out. The uptime
 * is converted from hundredths to whole seconds, then formatted as days+hours:minutes:seconds,
 * with the day part left out when it is zero.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

class UptimeVariable extends DisplayVariable {
  public UptimeVariable(SnmpSource snmp) {
    super(snmp);
  }

  public synchronized void endTransaction(SnmpSource snmp)
  {
    // After a timeout the previous uptime text stays on display.
    if (snmp.timedOut())
      return;

    if (technique_ != null) {
      // upTime is in hundredths of a second
      technique_.displayString(convertToString((int)(snmp_.upTime()/100)));
    }
  } 

  public static String convertToString(int uptime) {
    String dpytime = new String();
    
    int days    = uptime / 86400;
    int dayrem  = uptime - days * 86400;    
    if (days > 0)
      dpytime += days + "+";

    int hours   = dayrem / 3600;
    int hourrem = dayrem - hours * 3600;
    dpytime += hours + ":";
    
    int mins    = hourrem / 60;
    int minsrem = hourrem - mins * 60;
    // Minutes get a leading zero only when hours or days precede them and hours are never padded:
    // 3725 gives "1:02:05", 90061 gives "1+1:01:01", 65 gives "0:1:05".
    if (mins >= 10)
      dpytime += mins + ":";
    else if (hours > 0 || days > 0)
      dpytime += "0" + mins + ":";
    else
      dpytime += mins + ":";
                                    
    int secs    = minsrem; // always < 60 here
    if (secs >= 10)
     dpytime = dpytime + secs;
    else
       dpytime = dpytime + "0" + secs;
    return dpytime;
  }
}

package com.soltevo.meter;

import com.soltevo.cmd.AuthException;
import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One volume's size and usage in KB as parsed from df output; available and percent are derived,
 * not stored.
 */
class VolumeUsage {
   // Defines usage for one volume.
   String _name;
   long _totalKB, _usedKB;

   public VolumeUsage(String name, long totalKB, long usedKB) {
      _name = name;
      _totalKB = totalKB;
      _usedKB = usedKB;
   }

   /** Get a Vector of VolumeUsage objects, one per volume */
   static Vector getUsageVector(FilerManager fm)
   throws IOException, AuthException, UnknownHostException {
      Vector vu = new Vector();
      // The first line of output is taken as the header and skipped.
      String df = fm.execute("df", true);
      StringTokenizer st = new StringTokenizer(df, "\n");
      //Skip the first line
      String line = st.nextToken();  

      while (st.hasMoreTokens()) {  // once for each volume
         //Parse a line at a time, which should have this format:
         // name      totalKB   usedKB      available      percent?      mountedOn
         //  /vol/vol1/     5575924  2671952      2903972             46 %    /vol/vol1/

         line = st.nextToken();
         String name=null, totalKB=null, usedKB=null;
         try {
            StringTokenizer st2 = new StringTokenizer(line, " ,\t");
            name = st2.nextToken();
            String nextWord = st2.nextToken();
            //check for possible multi-word volume names:
            //(for example the volume is named   "/Vol /Vol2 /Vol3" )
            while(true) {
               // Tokens before the first one starting with a digit are joined into the name, so
               // names with spaces survive; a name token starting with a digit ends the name
               // early.
               if(!Character.isDigit(nextWord.charAt(0))) {
                  //the volume name contained embedded spaces!
                  name = name+" "+nextWord;
                  nextWord = st2.nextToken();
               }
               else
                  break;
            }
            totalKB = nextWord;
            usedKB = st2.nextToken();
            st2.nextToken();  // available
            st2.nextToken();  // percent
         }
         catch (NoSuchElementException e) {
                //if there are fewer tokens, just leave null
         }
         // A short line leaves totalKB or usedKB null; parseLong then throws, and the line is
         // skipped with a message instead of aborting the whole list.
         try {
             long total = Long.parseLong(totalKB),
                  used =  Long.parseLong(usedKB);
                 
            vu.addElement(new VolumeUsage(name, total, used));
         }
         catch(Exception e) {
            System.out.println(e.toString());
         }
      }
      return vu;
   }
   
   static int[] getUsageArray(Vector vu) {
      int[] array = new int[vu.size()];
      Enumeration e = vu.elements();
      int counter = 0;
      while (e.hasMoreElements()) {
         VolumeUsage vusage = (VolumeUsage)e.nextElement();
         array[counter++] = vusage.getPercentUsed();
      }
      return array;
   }
   
   static int[] getUsageArray(FilerManager fm)
   throws IOException, AuthException, UnknownHostException {
      return getUsageArray(getUsageVector(fm));
   }

   public long getTotalKB() {
      return _totalKB;
   }
   public long getAvailableKB() {
      // Clamped at zero so inconsistent data never shows negative free space.
      long rv = _totalKB - _usedKB;
      return (rv < 0) ? 0 : rv;
   }
   public long getUsedKB() {
      return _usedKB;
   }
   public int getPercentUsed() {
      long percent;
      // Adds half the total before dividing to round to nearest: 2671952 of 5575924 gives 47.9
      // rounds to 48. A zero total yields 0 instead of dividing by zero.
      final long round = _totalKB >> 1;
      percent  = ((_usedKB * 100) + round);
      if (_totalKB != 0) percent /= _totalKB;
      else percent = 0;
      return (int)percent;
   }
   public String getName() { return _name; }

   public String toString() {
      String rv = "";
      rv += "Volume: " + _name;
      rv += " Used: "  + (_usedKB);
      rv += " Avail: " + (getAvailableKB());
      rv += " Capacity: " + getPercentUsed();
      return rv;
   }
}

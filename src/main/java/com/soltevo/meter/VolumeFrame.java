/*
 * Shows disk usage for the filer's volumes in a window. The constructor builds a header with the
 * logo and filer name, plus a ScrollPanel whose title label holds the column headings, and then
 * adds the frame to the manager's _frames vector. addItems fills the panel with one row per
 * volume, either from a Vector it is given or by running "df" through VolumeUsage.getUsageVector.
 * Headings and rows are padded with the same width constants and drawn in a fixed-width font, so
 * the columns line up.
 */
package com.soltevo.meter;

import com.soltevo.console.FilerConsole;
import com.soltevo.gui.LogoWidget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

class VolumeFrame
   extends Frame {
   SpectrumManager _sm;
   ScrollPanel _sbp;
   Font _fixedFont, _boldfixedFont, _plainFont, _boldFont;
   
   // These variables define how the items are displayed:
   // in particular, the widths of the various columns:
   static final int NAME_WIDTH = 30,
                AVAILKB_WIDTH = 12,
                 USEDKB_WIDTH = 12,
                TOTALKB_WIDTH = 12,
              PERCENTUSED_WIDTH = 6,
               BARGRAPH_COLUMN = 75,
                BARGRAPH_WIDTH = 10;

   public VolumeFrame(SpectrumManager spMgr, String title) {
      super(title);
      this.setBackground(Color.white);
      _sm = spMgr;

      FilerConsole fc = (FilerConsole)_sm._applet.dialogManager;
      _fixedFont    = FilerConsole._plainFixedFont;
      _boldfixedFont= FilerConsole._boldFixedFont;
      _plainFont    = FilerConsole._plainFont;
      _boldFont     = FilerConsole._boldFont;
      this.setFont(_boldFont);

      // Lay out the frame:
      GridBagLayout         gbl = new GridBagLayout();
      GridBagConstraints constraints1 = new GridBagConstraints(),
                         constraints2 = new GridBagConstraints();
      constraints1.anchor  = GridBagConstraints.NORTHWEST;
      // REMAINDER ends the row, so the header sits alone across the top; with no fill or weight it
      // keeps its preferred size at the upper left.
      constraints1.gridwidth = GridBagConstraints.REMAINDER;

      constraints2.anchor     = GridBagConstraints.NORTHWEST;
      // BOTH with weights of 1.0 gives all extra width and height to the scroll panel.
      constraints2.fill       = GridBagConstraints.BOTH;
      constraints2.weightx    = 1.0;
      constraints2.weighty    = 1.0;
      constraints2.gridwidth  = GridBagConstraints.REMAINDER;

      this.setLayout(gbl);

      //Put the logo and filer name in a panel, spread 
      //horizontally across the top of the frame
      Panel headerPanel = new Panel();
      GridBagLayout gbl2 = new GridBagLayout();
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.ipady = 10;
      constraints3.anchor = GridBagConstraints.NORTHWEST;
      headerPanel.setLayout(gbl2);

      LogoWidget lw = new LogoWidget(_sm._applet);
      gbl2.setConstraints(lw, constraints3);
      headerPanel.add(lw);

      // Label showing the filer name.
      Label filerLabel = new Label("            Filer: " + _sm._applet.filerManager.getFilerName());
      // Added without setConstraints, so the label takes the layout's default constraints and
      // follows the logo on the same row.
      headerPanel.add(filerLabel);

      // Scrolling region for items:
      _sbp = new ScrollPanel();

      // Column titles:
      String s1 = "Filesystem",
             s2 = "kbytes",
             s3 = "used",
             s4 = "avail",
             s5 = "%used";
      // Headings use the row widths: "Filesystem" gains 20 trailing spaces to reach 30 characters,
      // and "kbytes" gets 6 leading spaces so it ends at the 12-character column edge.
      s1 = rightFill(s1, ' ', NAME_WIDTH);
      s2 = leftFill (s2, ' ', TOTALKB_WIDTH);
      s3 = leftFill (s3, ' ', USEDKB_WIDTH);
      s4 = leftFill (s4, ' ', AVAILKB_WIDTH);
      s5 = leftFill (s5, ' ', PERCENTUSED_WIDTH);
      // This order (name, total, used, avail, percent) must match the concatenation in addItems.
      String completeTitle = s1 + s2 + s3 + s4 + s5;
      Label titleLabel = _sbp.getLabel();
      titleLabel.setText(completeTitle);
      titleLabel.setFont(_boldfixedFont);

      gbl.setConstraints(headerPanel,  constraints1);
      gbl.setConstraints(_sbp, constraints2);
      this.add(headerPanel);
      this.add(_sbp);

      this.repaint();
      _sm._frames.addElement(this);
   }

   /**
    * Pads on the left until the string has len characters, so numbers align on the right:
    * leftFill("46%", ' ', 6) gives three spaces then "46%". Longer strings come back whole.
    */
   static String leftFill(String s, char c, int len) {
      while (s.length() < len) s = c + s;
      return s;
   }
   static String rightFill(String s, char c, int len) {
      while (s.length() < len) s += c;
      return s;
   }
   /**
    * Forces s to exactly len characters by padding on the right with c or by cutting. A string of
    * exactly len, or any len below 1, is returned as is.
    */
   static String trimFill(String s, char c, int len) {
      int curLen = s.length();
      StringBuffer sb = new StringBuffer(len);
      int diff = len - curLen;
      if (len < 1) diff = 0;
      if (diff > 0) {
         sb.append(s);
         for (int i=0; i<diff; ++i) sb.append(c);
      }
      else if (diff < 0) {   // Must truncate, somehow...
         // Could try to do something smart here...
         // But we'll just hack something out:
         int third = len / 3;
         // Keeps the first third, three dots and enough tail to fill len. For len 30 and a
         // 40-character name, third is 10 and postStart is 40 - 17 = 23, giving 10 + 3 + 17 = 30
         // characters.
         int postStart = curLen - (len - (third+3));
         // Below 5 there is no room for head, dots and tail, so the string is simply cut.
         if (len < 5) sb.append(s.substring(0, len));
         else {
            sb.append(s.substring(0, third));
            sb.append("...");
            sb.append(s.substring(postStart));
         }
      }
      else return s;
      return sb.toString();
   }

   /**
    * A failure to run or parse the command is only printed, so the rows already shown stay in
    * place.
    */
   public void addItems() {
      try {
         addItems(VolumeUsage.getUsageVector(_sm._applet.filerManager));
      }catch (Exception e) {
         System.out.println(e.toString());
      }
   }

   /**
    * A null v, or a frame without its scroll panel, leaves the display untouched.
    */
   public void addItems(Vector v) {
      if (_sbp == null) return;
      if (v == null) return;
      Container content = _sbp.getPanel();

      // Remove old items.
      content.removeAll();

      GridBagLayout gbl = new GridBagLayout();
      content.setLayout(gbl);
      GridBagConstraints textConstraints = new GridBagConstraints(),
                         gridConstraints = new GridBagConstraints();

      textConstraints.anchor  = GridBagConstraints.WEST;
      gridConstraints.anchor     = GridBagConstraints.CENTER;
      // Labels keep the default width of one cell at the west. Each BarGraph's REMAINDER then
      // closes the row, giving one row per volume with the graph taking the extra width.
      gridConstraints.gridwidth  = GridBagConstraints.REMAINDER;
      gridConstraints.weightx    = 1.0;
      gridConstraints.fill       = GridBagConstraints.HORIZONTAL;

      // Add one BarGraph for each instance of VolumeUsage:
      // Enumerate through vector:
      Enumeration e = v.elements();
      while (e.hasMoreElements()) {
         VolumeUsage volUsage = (VolumeUsage)e.nextElement();
         String name = volUsage.getName();
         String totalKB = Long.toString(volUsage.getTotalKB()),
                availKB = Long.toString(volUsage.getAvailableKB()),
                 usedKB = Long.toString(volUsage.getUsedKB()),
          ptotalPercentUsed = Long.toString(volUsage.getPercentUsed());
         // trimFill shortens long names, so they cannot push the numeric columns right.
         name = trimFill(name, ' ', NAME_WIDTH);
         totalKB = leftFill(totalKB, ' ', TOTALKB_WIDTH);
         availKB = leftFill(availKB, ' ', AVAILKB_WIDTH);
         usedKB = leftFill(usedKB, ' ', USEDKB_WIDTH);
         // The % sign is added before padding, so it counts toward the 6-character column.
         ptotalPercentUsed = leftFill(ptotalPercentUsed + '%', ' ', PERCENTUSED_WIDTH);
         Component rowLabel = new Label(name + totalKB + usedKB + availKB + ptotalPercentUsed);
         rowLabel.setFont(_fixedFont);
         
         BarGraph bg = new BarGraph(BARGRAPH_COLUMN, BARGRAPH_WIDTH, volUsage.getPercentUsed());
         gbl.setConstraints(rowLabel, textConstraints);
         gbl.setConstraints(bg, gridConstraints);
         content.add(rowLabel);
         content.add(bg);
      }
      // New components in a shown container are not positioned until it is invalidated and
      // validated again.
      _sbp._viewPanel.invalidate();
      _sbp.invalidate();
      this.validate();
   }

   void closeFrame() {
      this.hide(); 
      this.dispose();
      _sm._frames.removeElement(this);
   }

   /**
    * Uses the AWT 1.0 event model: only WINDOW_DESTROY is handled, by closing the frame, and every
    * other event returns false as unhandled.
    */
   public boolean handleEvent(Event evt) {
      switch (evt.id) {
         case Event.WINDOW_DESTROY:
            this.closeFrame();
            return true;
      }
      return false;
   }
}

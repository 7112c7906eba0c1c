package com.soltevo.console;

import com.soltevo.gui.DialogCallback;
import com.soltevo.gui.DialogManager;
import com.soltevo.gui.FindFont;
import com.soltevo.util.Debug;
import com.soltevo.util.Stoppable;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.util.StringTokenizer;

public class FilerConsole implements DialogManager {
        public static boolean doSecure = true;
        public static boolean doCF = false;
        public static Font _plainFont;
        public static Font _boldFont;
        public static Font _plainFixedFont;
        public static Font _boldFixedFont;
        Applet _applet;
        FontMetrics _fm;
        ClosableDialogThread _currentDialog;

        public FilerConsole(Applet a) {
                _applet = a;

                String szRegularFont = getParameter("regularfontsize",null);
                String szFixedFont = getParameter("fixedfontsize",null);
        
                String s1 = getParameter("debug","false");
                if (s1.equals("true")) {
                        Debug.isOn = true;
                        System.out.println("Debug="+Debug.isOn);
                }
                int maxHeightRegularFont = 16;
                int maxHeightFixedFont = 14;
         
                // A missing or non-numeric size parameter leaves the default of 16 (regular) or 14
                // (fixed).
                try {
                        maxHeightRegularFont = Integer.parseInt(szRegularFont);
                } catch (Exception e) { // ignore, keep default
                }
                try {
                        maxHeightFixedFont = Integer.parseInt(szFixedFont);
                } catch (Exception e) { // ignore, keep default
                }
                _plainFont = FindFont.ofMaxHeight("Dialog",Font.PLAIN,maxHeightRegularFont);
                // The bold fonts reuse the point size chosen for the plain fonts, so both styles
                // match in height.
                _boldFont = new Font("Dialog",Font.BOLD, _plainFont.getSize());
                _plainFixedFont = FindFont.ofMaxHeight("Courier",Font.PLAIN,maxHeightFixedFont);
                _boldFixedFont = new Font("Courier",Font.BOLD, _plainFixedFont.getSize());
                a.setFont(_plainFont);
                a.setBackground(FVUtil.bgGray);
                java.awt.FontMetrics fm = a.getFontMetrics(a.getFont());
                _fm = fm;
        }

        public String getParameter(String key, String defaultval) {
                Object o = null;
                String s = _applet.getParameter(key);
                if (s == null)
                        s = defaultval;
                return s;
        }
        private void setCurrentDialog(ClosableDialogThread cdt) {
                // Only one dialog is tracked at a time. Posing a new one force-closes the previous
                // one, after the new thread has started.
                if (_currentDialog != null)
                        _currentDialog.forceClose();
                _currentDialog = cdt;
        }
        public Thread getCurrentDialogThread() { return _currentDialog; }
        public void poseAlert(String msg) {
                // Method uses the applet's enclosing frame as parent
                poseAlert(msg, getParentFrame());
        }

        public void poseAlert(String msg, Frame parent) {
                if (Debug.isStackTracingOn) {
                        Throwable t = new Throwable();
                        System.err.println("poseAlert called, msg=" + msg);
                        t.printStackTrace();
                }
                PoseAlertThread pat = new PoseAlertThread(parent,msg);
                pat.start();
                setCurrentDialog(pat);
        }

        public Stoppable poseMessage(String msg) {
                PoseMessageThread pmt = new PoseMessageThread(getParentFrame(),
                                                        msg);
                pmt.start();
                setCurrentDialog(pmt);
                return pmt;
        }

        public void posePrompt(String msg, String dfl, DialogCallback cb) {
                PosePromptThread ppt = new PosePromptThread(getParentFrame(),
                                                msg,cb);
                ppt.start();
                setCurrentDialog(ppt);
        }

        public void poseConfirm(String msg, DialogCallback cb) {
                String msg1 = null, msg2 = null;
                StringTokenizer st = new StringTokenizer(msg,"\n");
                if (st.hasMoreTokens())
                        msg1 = st.nextToken();

                // nextToken("") returns the rest of the text after the first line, including any
                // further newlines.
                if (st.hasMoreTokens())
                        msg2 = st.nextToken("");

                // split into two lines only when there is a second line
                if (msg2 != null) {
                        msg = msg1;
                }

                PoseConfirmThread pct = new PoseConfirmThread(getParentFrame(), msg, msg2, cb);
                pct.start();
                setCurrentDialog(pct);
        }

        public java.awt.Font getPlainFont() { return _plainFont; }
        public java.awt.Font getBoldFont() { return _boldFont; }
        public java.awt.Font getPlainFixedFont() { return _plainFixedFont; }
        public java.awt.Font getBoldFixedFont() { return _boldFixedFont; }
        private Frame getParentFrame() {
                Component c = _applet.getParent();
                // Walks up to the nearest enclosing Frame; with none found, a new, unshown Frame
                // is used as the owner.
                while (c!= null && !(c instanceof Frame)) {
                        c = c.getParent();
                }

                Frame f = null;
                if (c != null) {
                        f = (Frame)c;
                } else {
                        f = new Frame();
                }
                return f;
        }
}

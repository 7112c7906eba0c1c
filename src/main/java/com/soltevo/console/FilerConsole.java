/*
 * Builds the console from a bundled tasks.txt and shows dialogs for one applet. Standalone, main
 * sets a stub and a frame, then calls init and start; in a browser only init sets it up. init
 * first creates a helper instance whose constructor sets the shared static fonts and the debug
 * flag from this applet's parameters, then loads the logos, the task list and the right panel.
 * _items and the visible List are filled in the same order, so a list index finds its item, and a
 * double-click starts a TreeSelectionThread for that task. Each pose call starts a dialog thread
 * and closes the previous one, and passwords are kept per filer once the filer accepts them.
 */
package com.soltevo.console;

import com.soltevo.gui.DialogCallback;
import com.soltevo.gui.DialogManager;
import com.soltevo.gui.FindFont;
import com.soltevo.util.Debug;
import com.soltevo.util.Stoppable;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The console applet: a task list on the left, the chosen task's applet on the right. Each
 * instance is also the DialogManager of one applet, the console itself or an applet loaded alone.
 */
public class FilerConsole extends Applet implements DialogManager {
        public static boolean doSecure = true;
        public static boolean doCF = false;
        /**
         * Static, so all instances share one set of fonts, replaced each time the
         * FilerConsole(Applet) constructor runs.
         */
        public static Font _plainFont;
        public static Font _boldFont;
        public static Font _plainFixedFont;
        public static Font _boldFixedFont;
        /**
         * The applet whose parameters getParameter reads and whose parent chain getParentFrame
         * walks: this for the console, or the given applet for a helper.
         */
        Applet _applet;
        FontMetrics _fm;
        /**
         * The dialog thread posed last; setCurrentDialog closes it before a new one takes its
         * place.
         */
        ClosableDialogThread _currentDialog;

        // The console applet's parts read these.
        String _filerName;
        String _multiFiler;
        FilerConsole _thisapplet = this;
        Frame _frame;
        FilerConsoleRightPanel _rightPanel;
        TopPanel _topPanel;
        Applet _currentApplet;
        FilerTask _currentTask;
        String _helpUrl;
        boolean _startingApplet;
        Image _bigLogo, _leftLogo, _rightLogo, _networkLogo, _applianceLogo;

        /**
         * Maps a filer name to its accepted password; Hashtable takes no null keys or values, so
         * neither may be null.
         */
        Hashtable _passwords = new Hashtable();
        List _taskList;
        /**
         * Holds one FilerCategory or FilerTask per row of _taskList, in the same order, which is
         * what lets action map a selected index back to its item.
         */
        Vector _items = new Vector();
        /**
         * The task last double-clicked; doCurrentNode and setFilerName run it again.
         */
        FilerTask _selectedTask;

        /**
         * Standalone: the argument is the filer name, or a comma-separated list of filers.
         */
        public static void main(String[] args) {
                // Needs at least one argument, and args[0] is passed on as it is.
                standalone(args[0]);
        }

        static FilerConsole standalone(String filers) {
                FVUtil.isStandalone = true;
                FilerConsole c = new FilerConsole();
                // Only a list containing a comma is kept as _multiFiler; a single name leaves it
                // null.
                if (filers.indexOf(',') >= 0)
                        c._multiFiler = filers;
                // The first name becomes the current filer, so "f1,f2" gives "f1". An empty
                // argument, or one made only of commas, has no token and throws
                // NoSuchElementException.
                c._filerName = new StringTokenizer(filers, ",").nextToken();
                // The stub must be in place before init, because Applet.getParameter and
                // getCodeBase go through it.
                c.setStub(new FilerConsoleAppletStub(c, c));
                c._frame = new ConsoleFrame(c);
                c._frame.setTitle("Filer Console");
                c._frame.add("Center", c);
                // _filerName is already set at this point, so init does not fall back to the code
                // base host.
                c.init();
                c._frame.resize(900, 650);
                c._frame.show();
                c.start();
                return c;
        }

        public FilerConsole() {
        }

        public void init() {
                // The helper instance is discarded. What lasts is its effect on the static fonts,
                // Debug.isOn and this applet's font and background, so it runs before any part
                // reads the fonts.
                new FilerConsole(this);		// fonts and colours from this applet's parameters
                _applet = this;
                // An applet with no filer set manages the host it was loaded from.
                if (_filerName == null)
                        _filerName = getCodeBase().getHost();
                // Only the exact value "true" turns on animation, which loads four logo pieces
                // instead of the single logo and is passed on to the right panel.
                boolean animate = "true".equals(getParameter("animate"));
                if (animate) {
                        _leftLogo = getImage(FVUtil.makeURL(this, "/images/logo_left.gif"));
                        _rightLogo = getImage(FVUtil.makeURL(this, "/images/logo_right.gif"));
                        _networkLogo = getImage(FVUtil.makeURL(this, "/images/logo_network.gif"));
                        _applianceLogo = getImage(FVUtil.makeURL(this, "/images/logo_appliance.gif"));
                } else
                        _bigLogo = getImage(FVUtil.makeURL(this, "/images/logo.gif"));

                setLayout(new BorderLayout());
                _topPanel = new TopPanel(this);
                add("North", _topPanel);
                // Thirty visible rows, single selection.
                _taskList = new List(30, false);
                try {
                        // Lines of tasks.txt: a category label, or a tab-indented task with
                        // label, applet class, kind, "window" or "-", help page.
                        BufferedReader r = new BufferedReader(new InputStreamReader(
                                FilerConsole.class.getResourceAsStream("tasks.txt")));
                        String line;
                        while ((line = r.readLine()) != null) {
                                if (line.length() == 0 || line.startsWith("#"))
                                        continue;
                                // StringTokenizer skips the leading tab, so label is the first
                                // real field on both kinds of line, and the leading tab alone
                                // decides category versus task.
                                StringTokenizer st = new StringTokenizer(line, "\t");
                                String label = st.nextToken();
                                if (!line.startsWith("\t")) {
                                        _items.addElement(new FilerCategory(label));
                                        _taskList.addItem(label);
                                        continue;
                                }
                                // After the label come the applet class name, an integer kind,
                                // "window" or anything else for iswindow, and then the rest. For
                                // example, "\tDisks\tDiskApplet\t2\t-\tdisks.html" gives a
                                // non-window task of kind 2 with rest "disks.html". A missing
                                // field or a non-numeric kind throws and stops reading.
                                FilerTask t = new FilerTask(label, null, st.nextToken(),
                                        Integer.parseInt(st.nextToken()));
                                t.iswindow = st.nextToken().equals("window");
                                t.rest = st.nextToken();
                                _items.addElement(t);
                                // Tasks are indented four spaces in the list, so they read as
                                // children of the category above them.
                                _taskList.addItem("    " + label);
                        }
                        r.close();
                } catch (Exception e) {
                        // Any failure, including a missing tasks.txt or a malformed line, stops
                        // reading; rows read before it stay, and the rest of the console is still
                        // built.
                        System.out.println("Unable to read the task list, msg=" + e.getMessage());
                }
                add("West", _taskList);
                _rightPanel = new FilerConsoleRightPanel(this, animate);
                _rightPanel.setLayout(new BorderLayout());
                add("Center", _rightPanel);
        }

        /**
         * A double-click on a task remembers it and starts it.
         */
        public boolean action(Event e, Object arg) {
                // An AWT List sends an action event on a double-click; a category row is consumed
                // without effect.
                if (e.target == _taskList) {
                        // The selected index addresses _items directly, which works only because
                        // init fills both in the same order.
                        Object item = _items.elementAt(_taskList.getSelectedIndex());
                        if (item instanceof FilerTask) {
                                _selectedTask = (FilerTask)item;
                                doCurrentNode();
                        }
                        return true;
                }
                return super.action(e, arg);
        }

        public void doCurrentNode() {
                // Each call starts a new TreeSelectionThread; when no task has been chosen yet,
                // nothing happens.
                if (_selectedTask != null)
                        new TreeSelectionThread(this, _selectedTask).start();
        }

        public void setFilerName(String name) {
                // Changing the filer runs the chosen task again against the new name.
                _filerName = name;
                doCurrentNode();
        }

        public void doHelp() {
                // With no _helpUrl, help does nothing; otherwise the page is resolved through
                // FVUtil.makeURL, like the logos.
                if (_helpUrl != null)
                        getAppletContext().showDocument(FVUtil.makeURL(this, _helpUrl));
        }

        /**
         * Passwords known for each filer; null when none is known.
         */
        public String getPassword(String filer) {
                return (String)_passwords.get(filer);
        }

        public void setPassword(String filer, String password) {
                _passwords.put(filer, password);
        }

        public void forgetPasswords() {
                _passwords.clear();
        }

        /**
         * Keeps the password when the filer accepts it and returns null; else returns the error.
         */
        public String checkPassword(String filer, String password) {
                try {
                        // The check goes through a new RealFilerManager, and any exception counts
                        // as rejection.
                        new RealFilerManager(filer, password, this).checkPassword(password);
                } catch (Exception e) {
                        // Uses the exception's message, or its toString when the message is null.
                        return e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Stored only after the filer accepts it, so a rejected password never replaces a
                // known one.
                setPassword(filer, password);
                return null;
        }

        public FilerConsole(Applet a) {
                _applet = a;

                // Parameters come from the given applet, so the helper built in init reads the
                // console's own parameters.
                String szRegularFont = getParameter("regularfontsize",null);
                String szFixedFont = getParameter("fixedfontsize",null);
        
                // Debug output turns on only for the exact value "true".
                if (getParameter("debug","false").equals("true")) {
                        Debug.isOn = true;
                        System.out.println("Debug="+Debug.isOn);
                }
                int maxHeightRegularFont = 16;
                int maxHeightFixedFont = 14;
         
                try {
                        // A missing parameter (parseInt of null) or a non-numeric one throws here,
                        // and the default stays: 16 for regular, 14 for fixed.
                        maxHeightRegularFont = Integer.parseInt(szRegularFont);
                } catch (Exception e) { // ignore, keep default
                }
                try {
                        maxHeightFixedFont = Integer.parseInt(szFixedFont);
                } catch (Exception e) { // ignore, keep default
                }
                // The sizes are maximum pixel heights handed to FindFont, and each bold face
                // reuses the point size chosen for its plain face, so the pairs match.
                _plainFont = FindFont.ofMaxHeight("Dialog",Font.PLAIN,maxHeightRegularFont);
                _boldFont = new Font("Dialog",Font.BOLD, _plainFont.getSize());
                _plainFixedFont = FindFont.ofMaxHeight("Courier",Font.PLAIN,maxHeightFixedFont);
                _boldFixedFont = new Font("Courier",Font.BOLD, _plainFixedFont.getSize());
                a.setFont(_plainFont);
                a.setBackground(FVUtil.bgGray);
                // _fm is set on the instance running this constructor, which in init is the
                // helper.
                _fm = a.getFontMetrics(a.getFont());
        }

        public String getParameter(String key, String defaultval) {
                // An absent parameter returns defaultval, while an empty string is returned as it
                // is.
                String s = _applet.getParameter(key);
                if (s == null)
                        s = defaultval;
                return s;
        }
        private void setCurrentDialog(ClosableDialogThread cdt) {
                // Only one dialog is tracked. The pose methods start the new thread first, and the
                // previous one is then told to close before the new one is recorded.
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
                // With stack tracing on, prints the message and the caller's stack so the origin
                // of the alert can be found.
                if (Debug.isStackTracingOn) {
                        Throwable t = new Throwable();
                        System.err.println("poseAlert called, msg=" + msg);
                        t.printStackTrace();
                }
                PoseAlertThread pat = new PoseAlertThread(parent,msg);
                pat.start();
                setCurrentDialog(pat);
        }

        /**
         * The returned Stoppable is the dialog thread itself, for the caller to end the message
         * when its work is done.
         */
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
                // Only "\n" splits the message; a "\r" stays in the text.
                StringTokenizer st = new StringTokenizer(msg,"\n");
                if (st.hasMoreTokens())
                        msg1 = st.nextToken();

                if (st.hasMoreTokens())
                        msg2 = st.nextToken("");

                // split into two lines only when there is a second line
                if (msg2 != null) {
                        // A one-line message is passed whole: "Save changes?" keeps msg unchanged
                        // with msg2 null, which ConfirmDialog shows as one double-height line,
                        // while "Delete?\nIt cannot be undone" passes "Delete?" and the remainder.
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
                // Walks up from _applet to the first enclosing Frame, which owns the dialog;
                // standalone, that is the console frame.
                Component c = _applet.getParent();
                while (c!= null && !(c instanceof Frame)) {
                        c = c.getParent();
                }

                Frame f = null;
                if (c != null) {
                        f = (Frame)c;
                } else {
                        // Outside any Frame, a new Frame is made on each call to serve as owner,
                        // and this method does not show it.
                        f = new Frame();
                }
                return f;
        }
}

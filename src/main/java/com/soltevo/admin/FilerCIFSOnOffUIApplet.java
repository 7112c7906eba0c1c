package com.soltevo.admin;

import com.soltevo.cmd.RWFileCmdModule;
import com.soltevo.gui.ActionTextField;
import com.soltevo.gui.CmdText;
import com.soltevo.gui.WaitDialogCallback;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceCallback;
import com.soltevo.snmp.SnmpSourceSwitch;
import com.soltevo.util.Debug;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Applet that shows CIFS status, starts and shuts down CIFS, and lists sessions; it receives SNMP
 * replies through update(), and UpdateThread calls it periodically.
 */
public class FilerCIFSOnOffUIApplet
extends FilerTaskUIApplet
implements SnmpSourceCallback
{
    public static final boolean debug = false;

    // GUI widgets
    TextField           delay;        // text field: enter shutdown delay
    TextField           delayrem;     // text field: display shutdown time remaining
    TextField           status;       // text field: display current status (up/down/coming up/coming down)
    Checkbox            dumpcore;     // checkbox: dump core
    Button              haltButton;      // button: halt (shutdown)
    Button              startButton;   // button: start
    Button              rebootButton;   // button: reboot
    Button              abortButton;  // button: abort
    Button              stopRebootButton;   // button: stop reboot
    TextArea            sessions;
    Label               label1, label1a, label1b, shutlabel, shutlabel2, ntdomlabel;
    Label               filernamlab, domname;
    Choice              domainstat;
    ActionTextField        domainname, filername;


    SnmpSource snmp_;
    String           origDomain;
    UpdateThread     updateThread;
    Vector           afterstartupcmds;

    boolean needpw = false;
    String adminpass;

    boolean first = true;

    /**
     * "1" matches the value that update() treats as pirate mode, so until the domain reply
     * arrives, start runs without the domain, name and password options.
     */
    String domstat = new String("1");

    boolean        loaded = false;
    /**
     * -1 matches no SMB state, so the first colorButtons call always applies its enables.
     */
    int    laststate = -1;
    boolean        startpress = false;
    /**
     * Counts consecutive "8" (down) status replies after Start; reset to 0 when CIFS is seen up or
     * Start is pressed again.
     */
    int        downctr;

    /**
     * Starts at 5 so the very first loadValues call passes the counter check and loads sessions at
     * once.
     */
    int         loadvalctr=5;
    /**
     * Last session text shown; loadValues leaves the text area alone when the new text equals
     * this.
     */
    String      lastshare;

    String      savedpassword;


    // OIDs queried via SNMP
    static final String statOid = ".1.3.6.1.4.1.789.1.1000.1.2.9.0";
    static final String delayOid = ".1.3.6.1.4.1.789.1.1000.1.2.10.0";
    static final String domainOid = ".1.3.6.1.4.1.789.1.1000.1.2.11.0";
    static final String domainnameOid = ".1.3.6.1.4.1.789.1.1000.1.2.12.0";
    static final String fnameOid = ".1.3.6.1.4.1.789.1.1000.1.2.13.0";
    static final String needpwOid =      ".1.3.6.1.4.1.789.1.1000.1.2.14.0";



    // constants for smb state
    static final int SMBUP=1;
    static final int SMBDOWN=2;
    static final int SMBCOMINGUP=3;
    static final int SMBCOMINGDOWN=4;
    static final int SMBBROKEN=5;

    // smb state
    int smbstat = SMBBROKEN;

    // override stop to stop thread
    public void stop() {
      // stop update thread if running
      if(updateThread != null)
      {
        // Thread.stop is deprecated in Java; nulling the field lets the next init create a fresh
        // thread.
        updateThread.stop();
        updateThread = null;
      }
      super.stop();
    }

    // utility routines to convert smb codes to strings
    public String SmbToString(int state)
    {
        switch(state) {
          case SMBUP:
              return("Up");
          case SMBDOWN:
              return("Down");
          case SMBCOMINGUP:
              return("Coming Up");
          case SMBCOMINGDOWN:
              return("Coming Down");
          case SMBBROKEN:
              return("Unknown");
      }
      return("");
    }

    /* send SNMP request to query status */
    public void sendS() {
      sendSnmp(statOid, false);
    }

    public void setDynamic(Thread currentThread) {
        // Blocks until replies arrive; update() runs for each variable received.
        snmp_.receive();
    }


    /*
     * SnmpSnmpSourceCallback interface implementation
     */

    /* callback interface for processing responses from Snmp */
    public void update(SnmpSource source, String oid, long time, long ivalue, String svalue) {

      String sval_;
      // Numeric replies come back with svalue null, so every branch below compares strings only,
      // e.g. ivalue 8 becomes "8".
      sval_ = (svalue == null)? Long.toString(ivalue) : svalue;

      // process domain
      if(oid.compareTo(domainOid) == 0)
      {
        // save domain
        domstat = sval_;

        // The domain value "1" locks the Join NT Domain choice to its first item; the choice is
        // enabled for the moment so select() takes effect, then disabled again.
        if(domstat.compareTo("1") == 0)
        {
          try {
            if(domainstat.getSelectedIndex() != 0)
            {
              domainstat.enable();
              domainstat.select(0);  // "non domain => no!"
              domainstat.disable();
            }
          } catch(Exception e) {
          }
        }

        // tell which domain we were in originally in case one changes it
        if((origDomain == null) || (domstat.compareTo("1") == 0))
          origDomain = new String(sval_);

        // Passes the new domain value because domstat and sval_ are equal here, and the pirate
        // flag depends on it.
        colorButtons(smbstat, sval_);

        return;
      }

      // handle need-password flag
      if(oid.compareTo(needpwOid) == 0) {
          // Any value other than "0" or "1" leaves needpw unchanged.
          if(sval_.compareTo("0") == 0) {
              needpw = false;
          }
          if(sval_.compareTo("1") == 0) {
              needpw = true;
              return;
          }
          return;
      }


      // handle delay
      if(oid.compareTo(delayOid) == 0)
      {
        if(delayrem.isEnabled())
        {
          int indelay = 0;  // in venerable c tradition, we initialize this, then figure out the "minutes:seconds" to dispay!
          String str;
          try
          {
            indelay = Integer.parseInt(sval_);
          } catch(Exception e)
          {
            indelay = 0;
          };

          // Delay is in seconds; 125 gives mins 2, secs 5, shown as "2:05".
          int mins = indelay/60;
          int secs = indelay-mins*60;

          String ss = Integer.toString(secs);
          if(ss.length() == 1)
            ss = new String("0"+ss);

          // Zero, or a value that does not parse, shows a blank instead of "0:00".
          if(indelay != 0)
          {
            str = Integer.toString(mins);
            str = str+":"+ss;
            delayrem.setText(str);
          }
          else
          {
            delayrem.setText(" ");
          }
        } 
        else { delayrem.setText(" "); }

        return;
      }

      // handle domainname (NT domain to join) field from box
      if(oid.compareTo(domainnameOid) == 0)
      {
        // An empty domain name from the filer is shown as WORKGROUP so that DoStart's empty check
        // passes.
        if(sval_.length() == 0)
          sval_ = "WORKGROUP";
        domainname.setText(sval_);
        return;
      }

      // handle filername (Filer Name for CIFS) field from box
      if(oid.compareTo(fnameOid) == 0)
      {
        if(sval_.length() == 0) {
          sval_ = filerManager.getFilerName().toUpperCase();
        }
        filername.setText(sval_);
        return;
      }

      // once CIFS is up, run the queued share/access/comment commands
      if(afterstartupcmds != null) {
          // Only the status reply can be "7" here, since every other OID returns above. Each
          // queued command is removed once it has run; if execute or pause throws, it is removed
          // too, so the loop does not retry it.
          if(sval_.compareTo("7") == 0) { // up now
              while(!afterstartupcmds.isEmpty()) {
                  try {
                      execute((String) afterstartupcmds.firstElement());
                      updateThread.pause();
                      afterstartupcmds.removeElementAt(0);
                  }
                  catch(Exception ex) { afterstartupcmds.removeElementAt(0); };
              }
              // Polling returns to the normal rate and the saved password is dropped once the
              // queue is empty.
              updateThread.polloff();
              savedpassword = null;
          }
      }
       

 


      /* we got a response - what was it? */
      // we have status - process it!
      if((sval_ == null) || (sval_.length() == 0) || (sval_.compareTo("NULL")==0))  // error!
      {
        smbstat = SMBBROKEN;
      }
      else
      if(sval_.compareTo("1") == 0)
      {
        smbstat = SMBCOMINGDOWN;
      }
      else
      if(sval_.compareTo("9") == 0)
      {
        smbstat = SMBBROKEN;
      }
      else
      if(sval_.compareTo("8") == 0)
      {
        smbstat = SMBDOWN;
        downctr++;
	if(Debug.isOn) {
	  Debug.println("statval is 8, startpress="+startpress+" downctr="+downctr);
	}
        // The failure alert appears only after more than three down replies following Start, so
        // the brief down period during startup does not trigger it; startpress is cleared so it
        // shows once.
        if(startpress && (downctr > 3))
	{
          dialogManager.poseAlert("CIFS failed to start.  Check your configuration in Configuration:CIFS \nand/or check syslog messages (Status:Messages) to determine the problem.");
          startpress = false;
        }
      }
      else
      if(sval_.compareTo("7") == 0)
      {
        smbstat = SMBUP;
        downctr=0;
	startpress=false;
      }
      else
      {
        smbstat = SMBCOMINGUP;
      }

      // set status
      status.setText(SmbToString(smbstat));

      // colorButtons does nothing unless the state differs from the last one applied.
      colorButtons(smbstat, domstat);
    }

    // just a bit too awkward to type 8 booleans every time, hence this mechanism
    public void setEnables(boolean delayOn, boolean joinDomainOn, boolean filerNameOn, boolean domainNameOn, boolean startOn, boolean shutdownOn, boolean unused, boolean abortOn)
    {
      if(delayrem != null)
      {
        delayrem.enable(delayOn);
        if(!delayOn)
          delayrem.setText(" ");
      }
      if(shutlabel != null)
        shutlabel.enable(delayOn);

      if(shutlabel2 != null)
        shutlabel2.enable(delayOn);

      if(domainstat != null) {
        domainstat.enable(joinDomainOn);
		// Hiding and showing the choice forces it to repaint in its new enabled state.
		domainstat.hide(); // force a repaint
		domainstat.show();
      }

      if(ntdomlabel != null)
        ntdomlabel.enable(joinDomainOn);

      if(filername != null)
        filername.enable(filerNameOn);

      if(filernamlab != null)
        filernamlab.enable(filerNameOn);

      if(domainname != null) {
        domainname.enable(domainNameOn);
      }

      if(domainstat != null) {
        // This overrides joinDomainOn above, so the domain choice ends up following domainNameOn.
        domainstat.enable(domainNameOn);
      }

      if(domname != null)
        domname.enable(domainNameOn);

      if(startButton != null)
        startButton.enable(startOn);

      if(haltButton != null)
	haltButton.enable(shutdownOn);

      if(label1a != null)
        label1a.enable(shutdownOn);
      if(label1b != null)
        label1b.enable(shutdownOn);

      if(abortButton != null)
	abortButton.enable(abortOn);
    }

    // set enables of buttons based on CIFS status
    public void colorButtons(int smbstat, String sval_)
    {
      // A null domain value counts as pirate mode, which disables the domain and name fields.
      boolean pirate = false;
      if(sval_ == null)
        pirate = true;
      else if(sval_.compareTo("1") == 0)
        pirate = true;
      else pirate = false;
  
      // The early return compares only smbstat, so a domain change with the same status does not
      // refresh the enables.
      if(laststate == smbstat) return;

      laststate = smbstat;

      if(smbstat == SMBBROKEN)
      {
	setEnables(false, false, false, false, true, false, false, false);
      }
      else
      if((smbstat == SMBDOWN) && !pirate)
      {
	setEnables(false, true, true, true, true, true, false, false);
      }
      else
      if((smbstat == SMBDOWN) && pirate)
      {
	setEnables(false, false, false, false, true, true, false, false);
      }
      else
      if(smbstat == SMBCOMINGDOWN)
      {
	setEnables(true, false, false, false, false, false, false, true);
      }
      else
      if(smbstat == SMBCOMINGUP)
      {
	setEnables(false, false, false, false, false, false, false, false);
      }
      else
      if(smbstat == SMBUP)
      {
	setEnables(false, false, false, false, false, true, true, false);
      }
    }

    /* This creates the CIFS On/Off GUI and sends the CIFS Status SNMP GET script */
    public void init() {
        // All OIDs are registered with firstOne=true, which only adds the variable without
        // sending; later sendS calls send the whole set.
        super.init();

        // Send domain snmp GET for pirate mode
        sendSnmp(domainOid, true);
    
        // Send on/off SNMP GET script (first time up)
        sendSnmp(statOid, true);

	// Send shutdown SNMP GET script (first time up)
	sendSnmp(delayOid, true);

        // Send SNMP GET for domain name and filer name
        sendSnmp(domainnameOid, true);
        sendSnmp(fnameOid, true);

        sendSnmp(needpwOid, true);

        GridBagLayout        gridbag2 = new GridBagLayout();
        GridBagConstraints   c2 = new GridBagConstraints();

        this.setLayout(gridbag2);

        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.weightx = 1.0;
        c2.insets = new Insets(4,8,4,8);

        // list of connected PCs (users): PC (user)    #.shares  #.files
        Component header = new Label("PC (user)                 #shares   #files");
        header.setFont(dialogManager.getBoldFixedFont());
        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        gridbag2.setConstraints(header, c2);
        this.add(header);

        // list of PCs and shares
        sessions = new CmdText(10, 40, dialogManager.getPlainFixedFont());
        c2.insets = new Insets(4,8,4,8);
        gridbag2.setConstraints(sessions, c2);
        this.add(sessions);

	c2.ipady = 5;
        c2.insets = new Insets(2,0,2,0);

        // label "CIFS Server Status"
        Label statlab =
          new Label("CIFS Status: ",
                    Label.RIGHT);
        c2.anchor = GridBagConstraints.EAST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(statlab, c2);
        this.add(statlab);

        // display cifs server status from SNMP (from text field)
        status = new ActionTextField(15);
        status.setEditable(false);
        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(status, c2);
        this.add(status);
        status.setText("(wait)");

	//  shutdown delay
        c2.anchor = GridBagConstraints.EAST;
    	shutlabel =
          new Label(" Shutdown Delay",
                    Label.RIGHT);
        c2.gridwidth = 1;
        gridbag2.setConstraints(shutlabel, c2);
        this.add(shutlabel);

        Label delayRowEnd = new Label("");
	c2.gridheight=1;
	c2.gridwidth=GridBagConstraints.REMAINDER;
	gridbag2.setConstraints(delayRowEnd, c2);
        this.add(delayRowEnd);

	// set up nt domain stuff
        ntdomlabel =
          new Label("Join NT Domain: ",
                    Label.RIGHT);
        c2.anchor = GridBagConstraints.EAST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(ntdomlabel, c2);
        this.add(ntdomlabel);

        domainstat = new Choice();
        domainstat.addItem("Yes");   // true
        domainstat.addItem("No");    // false
        domainstat.select("No");     // default

        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(domainstat, c2);
        this.add(domainstat);


    	//  shutdown delay
    	shutlabel2 = new Label("Remaining:",Label.RIGHT);
        gridbag2.setConstraints(shutlabel2, c2);
        this.add(shutlabel2);

        delayrem = new ActionTextField(3);
        delayrem.setEditable(false);
        c2.fill = GridBagConstraints.NONE;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        gridbag2.setConstraints(delayrem, c2);
        this.add(delayrem);
        c2.fill = GridBagConstraints.HORIZONTAL;


        // set up name stuff
        filernamlab =
          new Label("Filer Name for CIFS: ",
                    Label.RIGHT);
        c2.anchor = GridBagConstraints.EAST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(filernamlab, c2);
        this.add(filernamlab);

        filername = new ActionTextField(20);
        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(filername, c2);
        this.add(filername);

        Label filerNameRowEnd = new Label("");
	c2.gridwidth=GridBagConstraints.REMAINDER;
	gridbag2.setConstraints(filerNameRowEnd, c2);
        this.add(filerNameRowEnd);

        domname =
          new Label("Domain/Group Name: ",
                    Label.RIGHT);
        c2.anchor = GridBagConstraints.EAST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(domname, c2);
        this.add(domname);

        domainname = new ActionTextField(20);
        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(domainname, c2);
        this.add(domainname);

        Label domainNameRowEnd = new Label("");
	c2.gridwidth=GridBagConstraints.REMAINDER;
	gridbag2.setConstraints(domainNameRowEnd, c2);
        this.add(domainNameRowEnd);

        // button: Start filer CIFS
        c2.gridwidth = 1;
        Label startSpacer = new Label("");
        gridbag2.setConstraints(startSpacer, c2);
        this.add(startSpacer);
        startButton = new Button("Start CIFS");
        c2.anchor = GridBagConstraints.WEST;
        gridbag2.setConstraints(startButton, c2);
        this.add(startButton);

	// fill up upper right hand corner with shutdown stuff
        label1b = new Label("Shutdown delay",Label.RIGHT);
        gridbag2.setConstraints(label1b, c2);
        this.add(label1b);
        Label startRowEnd = new Label("");
	c2.gridwidth=GridBagConstraints.REMAINDER;
	gridbag2.setConstraints(startRowEnd, c2);
        this.add(startRowEnd);

        // spacer
        c2.gridwidth = 1;
        label1 = new Label("",Label.RIGHT);
        gridbag2.setConstraints(label1, c2);
        this.add(label1);

        // button: Halt filer
        haltButton = new Button("Shutdown CIFS");
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.WEST;
        gridbag2.setConstraints(haltButton, c2);
        this.add(haltButton);

	// fill up upper right hand corner with shutdown stuff
        label1a = new Label("(for CIFS clients):",Label.RIGHT);
        c2.anchor = GridBagConstraints.WEST;
        c2.gridwidth = 1;
        gridbag2.setConstraints(label1a, c2);
        this.add(label1a);

        delay = new ActionTextField(3);
	c2.gridwidth = 1;
        c2.fill = GridBagConstraints.NONE;
	gridbag2.setConstraints(delay, c2);
	this.add(delay);
        c2.fill = GridBagConstraints.HORIZONTAL;

        Label shutdownRowEnd = new Label("");
        c2.anchor = GridBagConstraints.EAST;
	c2.gridwidth=GridBagConstraints.REMAINDER;
	gridbag2.setConstraints(shutdownRowEnd, c2);
        this.add(shutdownRowEnd);
	delay.setText("5");

        // spacer
        c2.gridwidth = 1;
        label1 = new Label("",Label.RIGHT);
        gridbag2.setConstraints(label1, c2);
        this.add(label1);

        abortButton = new Button("Abort Shutdown");
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.WEST;
        c2.insets = new Insets(2,0,8,0);
        gridbag2.setConstraints(abortButton, c2);
        this.add(abortButton);

	// set up enables/disables
	setEnables(false, false, false, false, false, false, false, false);

        // set enables of buttons and fields for unknown status
        colorButtons(SMBBROKEN, null);

        // send SNMP periodically
        updateThread = new UpdateThread(this);
        updateThread.start();
    }

    /*
     * handle button events
     */

    public boolean action (Event event, Object object) {
      // handle halt
      if(event.target == abortButton)
      {
	// No else here, but abort and halt are different targets, so at most one branch runs.
	execute("cifs terminate -t abort");
      }

      if(event.target == haltButton)
      {
	// The delay text is passed to the command as typed, with no checking.
	String toExecute = new String("cifs terminate -t "+delay.getText());
	execute(toExecute);
      }
      else if (event.target == startButton) {
          DoStart();
      }
      return true;
    }
    
    public void DoStart()
    {String rs;

        if( (domainname.getText().length() == 0) ||
	    (filername.getText().length() == 0) ) {
            System.out.println("CIFS On/Off DoStart A6");
	    dialogManager.poseAlert("Both the domain name and filer name must be provided.\n");
	    return;
	}

	// The confirmation appears only when the original domain value was "0" and Yes is selected;
	// origDomain must already have been set by a domain reply.
	if((origDomain.compareTo("0")== 0) && (domainstat.getSelectedItem().compareTo("Yes")==0)) {
  	  WaitDialogCallback callback = new WaitDialogCallback();
	  rs= new String("Confirm: Once you successfully start CIFS with \"Join NT Domain\" set to \n\"Yes\", your domain and filer names will be set permanently. "); 
	  dialogManager.poseConfirm(rs, callback);
	  if(!callback.waitForStatus())
	    return;
	}
        // The password prompt hands off to PasswordCallback, which is expected to continue the
        // start; DoStart itself ends here.
        if (needpw) {
          PasswordCallback callback = new PasswordCallback(this);
          dialogManager.posePrompt("The administrative (root) password must be\nset in order to start CIFS.  Select password:", "", callback);
          return;
        }

        ContinueStart(null);
    }

    public void ContinueStart(String pwd) {

        String rs;
        // A new queue replaces any earlier one, so commands left from an older start are dropped.
        afterstartupcmds = new Vector();

        startpress=true;
	downctr=0;
	if(Debug.isOn) {
	  Debug.println("SETTING startpress to true, downctr to 0");
	}

        String ss = getExistingParams(afterstartupcmds);
        if(ss == null) {
            dialogManager.poseAlert("CIFS is not configured.  Go to Configuration:CIFS and Save Changes.\n");
            return;
        }

        rs = new String("cifs setup "+ss);
        String shown = null;
               
        // outside pirate mode, add the domain or workgroup, the filer name and the root password
        if(domstat.compareTo("1") != 0) {
	  if(domainstat.getSelectedItem().compareTo("Yes")==0)
	    rs = rs+" -domain "+domainname.getText();
	  else
	    rs = rs+" -workgroup "+domainname.getText();
	  rs = rs+" -name "+filername.getText();

          if(pwd != null) {
              // The shown line hides the root password; rs contains it in plain text.
              shown = rs + " -root ****";
              rs += " -root " + pwd;
          }
        }

        System.out.println("CIFS On/Off DoStart startline=" + (shown != null ? shown : rs));
        // poll the filer for CIFS status more frequently until it comes up
        updateThread.pollon();
        savedpassword = filerManager.getPassword();
        execute(rs);



    }

    // read /etc/.filerviewcifs.txt (or else /etc/cifsconfig.cfg); return the "cifs setup" parameters
    // other than name, domain and workgroup, and queue the share, access and comment commands
    public String getExistingParams(Vector afterstartupcmds) {
        String params = new String("");

        try {
            String ss;
            filerManager.getPassword();
            RWFileCmdModule rwFileCmdModule = new RWFileCmdModule(filerManager);
    
            try {
                ss = rwFileCmdModule.readFile("/etc/.filerviewcifs.txt");
            }
            catch (Exception ex) {
                ss = null;
            }
    
    
            if(ss == null) {
                try {
                    ss = rwFileCmdModule.readFile("/etc/cifsconfig.cfg");
                }
                catch(Exception ex) {
                    return(null);
                }
            }
    
            // tokenize by "\r\n"
            StringTokenizer st = new StringTokenizer(ss, "\r\n");
    
            while(st.hasMoreTokens()) {
                ss = st.nextToken();   // next line of cfgfile
    
                // if not "cifs setup" then instead it might be a hidden command
                if(ss.startsWith("cifs setup")) {
    
                    try {
                        // this would have -name NTFILER -domain MYDOMAIN in it
                        StringTokenizer st2 = new StringTokenizer(ss, " \t");
    
                        // Skips the "cifs" and "setup" words.
                        st2.nextToken();
                        st2.nextToken();
    
                        while(st2.hasMoreTokens()) {
                            ss = st2.nextToken();
                            if( (ss.compareTo("-name")!=0) &&
                                (ss.compareTo("-domain")!=0) &&
                                (ss.compareTo("-workgroup")!=0)           ) {
                                  // Every other option is copied together with its value; an
                                  // option with no value throws here and ends parsing of this
                                  // line, keeping what was collected so far.
                                  params = params.concat(ss+" ");
                                  ss = st2.nextToken();
                                  params = params.concat(ss+" ");
                            }
                            else {
                                // Drops the value of -name, -domain or -workgroup, which
                                // ContinueStart supplies from the form.
                                st2.nextToken();
                            }
                        }
    
                    } catch (Exception ex) {};
    
                    continue;
                }
    
    
                if(ss.startsWith("cifs shares")) {
                    // The newline is added so each command is run as its own line later.
                    afterstartupcmds.addElement(ss + "\n");
                    continue;
                }
    
    
                if(ss.startsWith("cifs access")) {
                    afterstartupcmds.addElement(ss + "\n");
                    continue;
                }
    
                if(ss.startsWith("cifs comment")) {
                    afterstartupcmds.addElement(ss + "\n");
                    continue;
                }
    
    
            }
    
        } catch (Exception ex) {
            return(null);
        };
    
        return(params);
     
     }

  /*
   * loadValues - load the CIFS session list; only every fifth call
   * actually runs "cifs sessions"
   */
       void loadValues(boolean force) throws Exception {
        String str;


        // skip until the counter is up
        if(loadvalctr < 4) {
            loadvalctr++;
	    return;
        }
        loadvalctr=0;

	// don't load, just return!
        if((force == false) && (loaded == true))
	    return;

	// load values from "cifs sessions"
        sessions.enable(true);
        
        try {
            str = execute("cifs sessions");
            if(str != null) {
                str = str.trim();
    
                StringTokenizer st2 = new StringTokenizer(str, "\n");
                
                // pass over headers
                while(st2.hasMoreTokens()) {
                    if(st2.nextToken().startsWith("====")) {
                        break;
                    }
                }
    
                // pass over blank line
                if(st2.hasMoreTokens()) {
                    st2.nextToken();
                }
    
                if(st2.hasMoreTokens()) {
                    // An empty delimiter set returns the rest of the output in one piece.
                    str = st2.nextToken("");
                    if(lastshare == null)
                        lastshare = new String(str);
                    else
                    if(lastshare.compareTo(str) ==0)
                        return;
    
                    lastshare = str;
                    sessions.setText(str);
    		    } else {
                    sessions.setText("");
                    lastshare = null;
                    }
            } else {
                  sessions.setText("");
                  lastshare = null;
                }
        } catch (Exception ex) {
            sessions.setText("");
            lastshare = null;
        }
    }


    public void sendSnmp(String oid, boolean firstOne) {
        // Without a password nothing is registered or sent, and snmp_ may still be null.
        if (filerManager.getPassword() == null) {
            System.out.println("No password yet");
            return;
        }
        // The SNMP source is created only on the first call; later calls reuse it.
        if (first) {
            snmp_ = SnmpSourceSwitch.newSnmpSource(filerManager);
        }
        if (firstOne) {
            snmp_.addVariable(oid, this);
        }
        first = false;
        if (!firstOne) {
            snmp_.send();
        }

    }
}

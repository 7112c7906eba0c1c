/*
 * Applet that shows live SNMP statistics for one filer. init builds a header panel (logo, traffic
 * signal, filer name, uptime, refresh selector) and a strip chart with a volume spectrum and lines
 * for file ops, CPU busy, network input and network output. A background thread stored in kicker_
 * loops over send, receive, repaint, volume-graph update and sleep for the selected interval. The
 * loop runs only while kicker_ still refers to that thread, so start, stop, destroy and kick
 * control polling by setting or clearing that one field. Choosing a new refresh interval in the
 * Choice changes sleep_, resets every line's graph and interrupts the sleeping thread.
 */
package com.soltevo.meter;

import com.soltevo.admin.FilerApplet;
import com.soltevo.admin.KickMe;
import com.soltevo.admin.Kicker;
import com.soltevo.gui.LogoWidget;
import com.soltevo.gui.StripMultiWidget;
import com.soltevo.gui.StripWidget;
import com.soltevo.gui.TrafficWidget;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceSwitch;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * snmp_ and sleep_ are written on the event thread (init, action) and read by the polling thread
 * in run, which may also replace snmp_.
 */
public class AtAGlance extends FilerApplet implements Runnable, KickMe {

    // common colors

    public static final Color SlateBlue = new Color(106, 90, 206); 
    public static final Color CadetBlue = new Color(95, 158, 160); 
    public static final Color plum = new Color(221, 160,   221); 
    public static final Color IndianRed = new Color(205,  92, 92);
    public static final Color Black = new Color(0,  0, 0);
    public static final Color DarkSalmon = new Color(233,  150, 122);
    public static final Color RoyalBlue1 = new Color(72,  118,  255 );
    public static final Color DarkBlue = new Color(0,  0,  139);

    // colors
    public final static Color NfsOpsColor = new Color(92, 92, 160);
    public final static Color HttpOpsColor = new Color(92, 205, 92);
    public final static Color CifsOpsColor = IndianRed;
    public final static Color FcpOpsColor = Color.magenta;
    public final static Color iSCSIOpsColor = Color.yellow;
    public final static Color StripColor = CadetBlue;
    
    /**
     * Static, so one applet whose "debug" parameter is exactly "true" turns on the timing
     * printouts for every instance in the same VM.
     */
    public static boolean debug = false;

    private String host_;
    /**
     * Assigned in init; run swaps in a copy whenever a receive fails.
     */
    private SnmpSource snmp_;
    private Panel cardp_;
    private Thread kicker_;
    private boolean stopped_ = false;

    /**
     * freqStr_ and freqVal_ are parallel arrays: label shown in the Choice and the matching poll
     * interval in seconds; freqIndex_ is the shared position of the current selection.
     */
    private String freqStr_[];
    private int freqVal_[];
    private int freqIndex_;
    /**
     * Seconds the polling thread sleeps between rounds; a value of 0 or less skips the sleep
     * entirely.
     */
    private int sleep_;

    // info about the strip chart
    private Line strip_;
    /**
     * Refreshed from filerManager on every poll round; destroy closes the windows it opened.
     */
    private SpectrumManager	_volumeGraph;

    /**
     * Only the techniques added here are reset when the refresh interval changes.
     */
    private Vector lineList_; // contains LineTechniques of all lines

    public void init() {
	super.init();
	String debugCommand = getParameter("debug");
	if (debugCommand != null && debugCommand.equals("true")) {
	    debug = true;
	}
	if (debug) {
	    System.out.println("AtAGlance init() start " +
		 System.currentTimeMillis());
	}
	// Any exception during setup is printed and init returns with whatever components were already
	// added.
	try {
	    host_ = filerManager.getFilerName();
	    if (debug) System.out.println("AtAGlance host=" + host_);
	    if (debug) {
		System.out.println("AtAGlance init() A " +
		     System.currentTimeMillis());
	    }

	    snmp_ = SnmpSourceSwitch.newSnmpSource(filerManager);
	    if (debug) {
		System.out.println("AtAGlance init() B" +
		     System.currentTimeMillis());
	    }
	    // An expensive source gets five choices starting at 10 sec with index 0 as default;
	    // otherwise seven choices starting at 1 sec with index 2 as default, so both lists start
	    // polling every 10 seconds.
	    if (snmp_.isExpensive()) {
		freqStr_ = new String[5];
		freqVal_ = new int[5];
		freqStr_[0] = "10 sec";
		freqVal_[0] = 10;
		freqStr_[1] = "30 sec";
		freqVal_[1] = 30;
		freqStr_[2] = "1 min";
		freqVal_[2] = 60;
		freqStr_[3] = "5 min";
		freqVal_[3] = 300;
		freqStr_[4] = "10 min";
		freqVal_[4] = 600;
		freqIndex_ = 0;
	    } else {
		freqStr_ = new String[7];
		freqVal_ = new int[7];
		freqStr_[0] = "1 sec";
		freqVal_[0] = 1;
		freqStr_[1] = "5 sec";
		freqVal_[1] = 5;
		freqStr_[2] = "10 sec";
		freqVal_[2] = 10;
		freqStr_[3] = "30 sec";
		freqVal_[3] = 30;
		freqStr_[4] = "1 min";
		freqVal_[4] = 60;
		freqStr_[5] = "5 min";
		freqVal_[5] = 300;
		freqStr_[6] = "10 min";
		freqVal_[6] = 600;
		freqIndex_ = 2;
	    }
	    // Example for the cheap source: freqIndex_ 2 gives freqVal_[2] = 10, so the thread sleeps
	    // 10 seconds.
	    sleep_ = freqVal_[freqIndex_];

	    lineList_ = new Vector();

	    // The main grid
	    GridBagLayout gb = new GridBagLayout();
	    // REMAINDER width ends the row after each component, so the header panel and the chart
	    // panel stack vertically.
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;

	    // Layout of the top-left table
	    GridBagLayout gb1 = new GridBagLayout();
	    if (debug) {
		System.out.println("AtAGlance init() C"
		     + System.currentTimeMillis());
	    }

	    // The logo
	    GridBagConstraints gbc1 = new GridBagConstraints();
	    gbc1.anchor = GridBagConstraints.EAST;

	    // The traffic meter
	    GridBagConstraints gbc2 = new GridBagConstraints();
	    gbc2.anchor = GridBagConstraints.EAST;

	    // the LabelLists
	    GridBagConstraints gbc3 = new GridBagConstraints();
	    gbc3.anchor = GridBagConstraints.NORTHEAST;

	    GridBagConstraints gbc4 = new GridBagConstraints();
	    gbc4.anchor = GridBagConstraints.NORTHEAST;
	    // ll1 spans ten rows and closes its row, so it sits to the right of ll0 and extends
	    // downward.
	    gbc4.gridheight = 10;
	    gbc4.gridwidth = GridBagConstraints.REMAINDER;

	    // Top panel and stripchart panel
	    Panel strip = new Panel();
	    GridBagLayout gb5 = new GridBagLayout();
	    GridBagConstraints gbc5 = new GridBagConstraints();
	    gbc5.gridheight = GridBagConstraints.REMAINDER;
	    gbc5.gridwidth = GridBagConstraints.REMAINDER;
	    Panel strip1 = new Panel();
	    
	    // Lay out the panels for the layout of tables
	    setLayout(gb);
	    setBackground(Color.white);

	    strip.setLayout(gb1);
	    
	    // add logo
	    LogoWidget logo = new LogoWidget(this);
	    gb1.setConstraints(logo, gbc1);
	    strip.add(logo);

	    // add traffic meter
	    TrafficWidget sig =  new TrafficWidget(TrafficWidget.GREEN, 15);
	    // The signal widget starts GREEN and from here on is driven by an UpDown heuristic on the
	    // same SNMP source.
	    new UpDown(snmp_).start(new TrafficSignal(sig));
	    gb1.setConstraints(sig, gbc2);
	    strip.add(sig);

	    LabelList ll0 = new LabelList();
	    LabelList ll1 = new LabelList();
	    ll0.setup();
	    ll1.setup();
			    
	    // Fill big table with labels
	    LabelTechnique tech = new LabelTechnique(host_);
	    DisplayVariable var = new StaticDisplayVariable(host_);
	    var.setTechnique(tech);
	    ll0.add("Filer:  ", var, tech);
	    
	    var = new UptimeVariable(snmp_);
	    tech = new LabelTechnique("9999+99:99:99");
	    var.setTechnique(tech);
	    ll1.add("Up Time:  ", var, tech);
	    if (debug) {
		System.out.println("AtAGlance init() D"
		     + System.currentTimeMillis());
	    }

	    // Set up the refresh Choice display
	    Choice choiceComponent = new Choice();
	    // The Choice is filled from freqStr_ and preselected at freqIndex_, so its visible item
	    // matches sleep_; later selections reach action().
	    ChoiceDisplayVariable choiceVar =
		new ChoiceDisplayVariable(choiceComponent);
	    choiceVar.initOptions(freqStr_);
	    choiceComponent.select(freqIndex_);
	    ChoiceTechnique choiceTech = new
		ChoiceTechnique(choiceComponent);
	    choiceVar.setTechnique(choiceTech);
	    ll1.add("Refresh:  ", choiceVar, choiceTech);

	    gb1.setConstraints(ll0, gbc3);
	    strip.add(ll0);

	    gb1.setConstraints(ll1, gbc4);
	    strip.add(ll1);

	    // add the top panel to the overall GridBag
	    gb.setConstraints(strip, gbc);	    
	    add(strip);

	    // strip chart
	    strip_ = new Line();

	    // The scale starts at 100 and never drops below 25; when a value exceeds it,
	    // computeScalingValue doubles it until it fits, e.g. 350 moves the scale from 100 to 200
	    // to 400.
	    ScalingAlgorithm nfsOpsScaler = new BinaryScaler(100, 25);
	    nfsOpsScaler.setHistoryLength(75);
	    nfsOpsScaler.setRecompute(10);
	    StripMultiWidget nfsOpsStr = 
		new StripMultiWidget((int) nfsOpsScaler.scalingValue(), 150, 60);
	    StripMultiTechnique nfsOpsTech = new 
		StripMultiTechnique("MMMMMM", nfsOpsScaler, 0, nfsOpsStr);

	    // Each attachVariable call clears the variable's own technique, stops it and appends it,
	    // and the call order fixes its value index and color: NFS, HTTP, CIFS, iSCSI, FCP.
	    DisplayCollectionVariable nfsOpsVar = 
		new DisplayCollectionVariable(snmp_);
	    nfsOpsVar.attachVariable
		(new DisplayVariable
		    (snmp_, new DeltaVarOID(".1.3.6.1.4.1.789.1.3.2.2.1.0")),
		 NfsOpsColor);
	
	    nfsOpsVar.attachVariable
		(new DisplayVariable
		    (snmp_, new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.3.2.0")),
		 HttpOpsColor);

	    DisplayVariable cifsOpsVar = new DisplayVariable(snmp_);
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.2.0")); // readOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.3.0")); // writeOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.4.0")); // reqOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.5.0")); // openOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.6.0")); // renameOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.7.0")); // printOps
	    cifsOpsVar.attachVariable
		(new DeltaVarOID(".1.3.6.1.4.1.789.1.1000.1.2.8.0")); // otherOps
	    // The seven CIFS counters sit in one DisplayVariable, so they occupy a single value slot
	    // and color in the collection.
	    nfsOpsVar.attachVariable(cifsOpsVar, CifsOpsColor);

	    // iscsiOps
	    nfsOpsVar.attachVariable
		(new DisplayVariable
		    (snmp_, new DeltaVarOID(".1.3.6.1.4.1.789.1.17.12.0")),
		 iSCSIOpsColor);

	    // fcp
	    nfsOpsVar.attachVariable
		(new DisplayVariable
		    (snmp_, new DeltaVarOID(".1.3.6.1.4.1.789.1.17.14.0")),
		 FcpOpsColor);

            // The spectrum goes into the strip before any line is added.
            _volumeGraph = new SpectrumManager(this, "Usage by Volume %", 150, 60);
            
            strip_.addSpectrum(_volumeGraph);
            strip_.add("Network File Ops/sec",
		       nfsOpsVar,
		       nfsOpsTech);
	    lineList_.addElement(nfsOpsTech);

	    // A constant 100 keeps the CPU percentage on a fixed 0–100 scale no matter what values
	    // arrive.
	    ScalingAlgorithm percentScaler = new ConstantScaler(100);
	    percentScaler.setHistoryLength(1);
	    percentScaler.setRecompute(10000);
	    
	    StripWidget cpuStr = 
		new StripWidget((int) nfsOpsScaler.scalingValue(), 150, 60,
					     StripColor);
	    LineTechnique cpuTech = new LineTechnique("MMMMMM",
						      percentScaler,
						      0,
						      cpuStr);

	    // CPU busy as a percentage of busy + idle time
	    DisplayVariable cpuVar = new CpuBusyVariable(snmp_);
	    cpuVar.setTechnique(cpuTech);

	    strip_.add("CPU Busy %",
		       cpuVar,
		       cpuTech);
	    lineList_.addElement(cpuTech);

	    if (debug) {
		System.out.println("AtAGlance init() E" + 
		     System.currentTimeMillis());
	    }

	    // One scaler is shared by the input and output lines.
	    ScalingAlgorithm inputMeterScaler = new BinaryScaler(100, 25);
	    inputMeterScaler.setHistoryLength(75);
	    inputMeterScaler.setRecompute(10);

	    StripWidget inputMeterGr = new 
		StripWidget((int) inputMeterScaler.scalingValue(), 150, 60,
					     StripColor);
	    LineTechnique inputMeterTech = new 
		LineTechnique("MMMMMM",
			      inputMeterScaler,
			      0,
			      inputMeterGr);

	    // 0 = input data = network:received_volume = 2.2.2
	    DeltaVarOID inputMeterVar = 
		new DeltaVarOID(".1.3.6.1.4.1.789.1.2.2.2.0");

	    DisplayVariable inputDisplayVar = 
		new DisplayVariable(snmp_, inputMeterVar);
		inputDisplayVar.setTechnique(inputMeterTech);

	    strip_.add("Network Input KB/sec",
		       inputDisplayVar,	
		       inputMeterTech);
	    lineList_.addElement(inputMeterTech);
		
	    // addScaler returns the index under which the output line uses the same scaler as the
	    // input line, which uses index 0.
	    int outputScalingIndex = inputMeterScaler.addScaler();

	    StripWidget outputMeterGr = 
		new StripWidget((int) inputMeterScaler.scalingValue(), 150, 60,
					     StripColor);
	    LineTechnique outputMeterTech = new LineTechnique
		("MMMMMM",
		 inputMeterScaler,
		 outputScalingIndex,
		 outputMeterGr);
	    
  	    // 1 = output data = network:transmitted_volume = 2.2.3
	    DeltaVarOID outputMeterVar = 
		new DeltaVarOID(".1.3.6.1.4.1.789.1.2.2.3.0");

	    DisplayVariable outputDisplayVar= new DisplayVariable(snmp_, outputMeterVar);
	    outputDisplayVar.setTechnique(outputMeterTech);
	    strip_.add("Network Output KB/sec",
		       outputDisplayVar,
		       outputMeterTech);
	    lineList_.addElement(outputMeterTech);

	    // add line to GridBag
	    strip1.add("Line", strip_);
	    // strip1 takes the full row below the header panel.
	    gb.setConstraints(strip1, gbc);
	    add(strip1);

	} catch (Exception e) {
	    e.printStackTrace();
	}
	
	if (debug) {
	    System.out.println("AtAGlance init() end" + 
		 System.currentTimeMillis());
	}
    }
    
    /**
     * Every event returns true, so none is passed on; anything that is not a Choice event is only
     * logged.
     */
    public boolean action(Event evt, Object what) {
	if (evt.target instanceof Choice) {
	    Choice choiceComponent = (Choice) evt.target;
	    int newIndex = choiceComponent.getSelectedIndex();
	    if (newIndex == freqIndex_) {
		return true;
	    }
	    freqIndex_ = newIndex;
	    // The polling thread picks up the new sleep_ on its next wait.
	    sleep_ = freqVal_[newIndex];

	    // reset all of the graphs so that we don't have
	    // a big jump if we are going to a lighter load
	    Enumeration lines = lineList_.elements();
	    // Clearing each graph's history keeps old scaling from distorting the lines at the new
	    // rate.
	    while (lines.hasMoreElements()) {
		LineTechnique lt = (LineTechnique) lines.nextElement();
		lt.reset();
	    }
	   
	    // Interrupting ends the current sleep early; run swallows the InterruptedException and
	    // immediately starts a new round at the new interval.
	    if (kicker_ != null) {
		try {
		    kicker_.interrupt();
		} catch(Exception e) {
		}
	    }
	    return true;
	} else {
	    System.err.println("action " + evt);
	    return true;
	}
    }

    /**
     * Calls paint directly instead of the default AWT update, which first clears the background.
     */
    public synchronized void update(Graphics g) {
	paint(g);
    }

    public void run() {
        if (debug) {
            System.out.println("AtAGlance run() start");
        }
	// The loop keeps going only while kicker_ still names this thread, so clearing or replacing
	// kicker_ ends it after the current round.
	Thread me = Thread.currentThread();
	boolean received = false;

	while (kicker_ == me) {
	    // tell the primary snmp manager to send requests
	    if (debug) {
		System.out.println("AtAGlance sending request");
	    }
	    snmp_.send();
	    if (debug) {
		System.out.println("AtAGlance after send");
	    }

	    // now wait for the replies
	    if (snmp_.receive()) {
		// Repaint when we have new values.
		if (debug) {
                    System.out.println("AtAGlance after receive");
		}
		repaint();
		received = true;
	    } else {
		// After a failed receive, no repaint happens and polling continues on a fresh copy of the
		// source.
		snmp_ = SnmpSourceSwitch.copySnmpSource(snmp_);
		if (debug) {
                    System.out.println("AtAGlance making copy");
		}
	    }

	    // update the volume graph data
 	    try {
 		// Runs after every round whether or not the receive succeeded; exceptions are printed so
 		// the loop survives.
 		_volumeGraph.updateContents(filerManager);
	    } catch (Exception e) {
		System.out.println(e.toString());
	    }
                 
	    // wait till it is time to send requests again
	    try {
		// Seconds are converted to milliseconds, e.g. 30 gives a 30000 ms sleep.
		if (sleep_ > 0) {
		    Thread.sleep(sleep_ * 1000);
		}
	    } catch (InterruptedException e) {
	    } catch (java.lang.Exception e) {
	    }
	}
	if (kicker_ == me) {
	    kicker_ = null;
	    repaint();
	}
    }

    /**
     * A new thread is created only when kicker_ is null.
     */
    public void start() {
	if (debug) {
	    System.out.println("AtAGlance start() start" + 
		 System.currentTimeMillis());
	}

	if (kicker_ == null) {
	    kicker_ = new Thread(this);
	}
	// Starting a thread that is already running throws IllegalThreadStateException, which is
	// swallowed here.
	try {
	    kicker_.start();
	}  catch(Exception e) {
	}
    }

    /**
     * Clearing kicker_ makes run exit once its current sleep and round finish; the thread is not
     * interrupted.
     */
    public void stop() {
	if (debug) {
	    System.out.println("AtAGlance stop()");
	}
	kicker_ = null;
    }

    public void destroy() {
	if (debug) {
	    System.out.println("AtAGlance destroy()");
	}
	kicker_ = null;
        // Closes the windows opened by the volume spectrum.
        _volumeGraph.closeFrames();
    }

    /** Kick 'this' out of stagnation. */
    public void kick() {
	// kick returns early when stopped_ is true and starts a Kicker only when no polling thread is
	// recorded.
	if (stopped_) {
	    return;
	}
	if (kicker_ == null) {
	    kicker_ = new Kicker(this, 0);
	    kicker_.start();
	}
    }

}

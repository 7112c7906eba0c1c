/*
 * Applet that builds, once, a display of a logo, an up/down traffic light fed by an UpDown poller,
 * and a card panel with a strip chart of operations per second split into NFS, HTTP, CIFS, iSCSI
 * and FCP bands. All readings share one SnmpSource made from filerManager; a KickerThread given
 * the applet, that source and filerManager is started last, and stop() and destroy() tell it to
 * stop running.
 */
package com.soltevo.meter;

import com.soltevo.admin.FilerApplet;
import com.soltevo.gui.LogoWidget;
import com.soltevo.gui.StripMultiWidget;
import com.soltevo.gui.TrafficWidget;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceSwitch;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * A performance monitor applet
 *
 */

public class PerfMeter extends FilerApplet {
    
    private KickerThread kicker_;
    
    private SnmpSource snmp_;

    private Panel cardp_;

    private boolean initialized_ = false;

    public synchronized void init() {
	super.init();
	// super.init() runs on every call, but components and threads are built only once;
	// initialized_ is set only after the kicker has started.
	if (initialized_) return;	// No distruptions once started
	
	GridBagLayout lm = new GridBagLayout(); 
	GridBagConstraints c1 = new GridBagConstraints();
	// c1 spans all remaining rows, so the logo and the traffic light each take a full-height
	// column side by side; c3 keeps default constraints for the card panel.
	c1.gridheight = GridBagConstraints.REMAINDER; 
	c1.anchor = GridBagConstraints.EAST; 
	GridBagConstraints c2 = new GridBagConstraints();
	c2.anchor = GridBagConstraints.EAST;
	GridBagConstraints c3 = new GridBagConstraints();
	GridBagConstraints c4 = new GridBagConstraints();
	c4.gridheight = 10;
	c4.gridwidth = GridBagConstraints.REMAINDER;
	setLayout(lm); 
	setBackground(Color.white);

	//
	// Logo
	//
	LogoWidget logo = new LogoWidget(this);
	lm.setConstraints(logo, c1);
	add(logo);

	//
	// Up/Down indicator
	//
	snmp_ = SnmpSourceSwitch.newSnmpSource(filerManager);
	TrafficWidget up_down = new TrafficWidget(TrafficWidget.GREEN, 15);
	UpDown ud = new UpDown(snmp_);
	// The indicator is wrapped in a TrafficSignal and handed to UpDown, which polls through the
	// same SnmpSource as the meters.
	ud.start(new TrafficSignal(up_down));
	lm.setConstraints(up_down, c1);
	add(up_down);

  	cardp_ = new Panel();
  	cardp_.setLayout(new CardLayout());
  
	Line line;

  	//
  	// Striped TOTAL ops meter
  	//
	ScalingAlgorithm scaler = new BinaryScaler(100L, 25L);
	// Keep the last 45 inputs in the scaler's ring buffer and recompute the scale on every 10th
	// input, besides whenever an input exceeds the current scale.
	scaler.setHistoryLength(45);
	scaler.setRecompute(10);
	StripMultiWidget smw = 
	    new StripMultiWidget((int) scaler.scalingValue(), 90, 40);
	StripMultiTechnique sw = 
	    new StripMultiTechnique("MMMMMM",  scaler, 0, smw);
	// Each attached variable is paired with the color used for it in the strip.
	DisplayCollectionVariable ops = 
	  new DisplayCollectionVariable(snmp_);

	//NFS
      	ops.attachVariable(
	     new DisplayVariable(snmp_, new DeltaVarOID(NetAppMib.NfsCalls)), 
	     NfsOpsColor);
	
	//HTTP
      	ops.attachVariable(
	    new DisplayVariable(snmp_, new DeltaVarOID(NetAppMib.AdminHttpReqs)),
	   HttpOpsColor);
	
	//CIFS
      	DisplayVariable varcifs = new DisplayVariable(snmp_);
	// The seven CIFS operation counters are attached to one variable, so CIFS gets one band and
	// one color.
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsGetAttr));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsReads));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsWrites));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsLocks));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsOpens));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsDirs));
	varcifs.attachVariable(
	     new DeltaVarOID(NetAppMib.AdminCifsOther));
      	ops.attachVariable(varcifs, CifsOpsColor);
	
	//iSCSI
      	ops.attachVariable(
	   new DisplayVariable(snmp_, new DeltaVarOID(NetAppMib.iSCSILowOps)), 
	   iSCSIOpsColor);
	
	//FCP
      	ops.attachVariable(
	  new DisplayVariable(snmp_, new DeltaVarOID(NetAppMib.FcpLowOps)),
	  FcpOpsColor);
		
	line = new Line();
	line.add("Ops/sec", ops, sw);
	// The strip is registered under the name "Strip" and is the only card in the CardLayout panel.
	cardp_.add("Strip", line);

	lm.setConstraints(cardp_, c3);
	add(cardp_);

	//
	// Kicker
	//
	kicker_ = new KickerThread(this, snmp_, filerManager);
	kicker_.start();

	initialized_ = true;
    }


    public synchronized void stop() {
	super.stop();
	kicker_.stopRunning();
    }
  
    public synchronized void destroy() {
	kicker_.stopRunning();
	super.destroy();
    }


    public static final Color SlateBlue = new Color(106, 90, 206);
    public static final Color CadetBlue = new Color(95,158, 160);
    public static final Color plum = new Color(221,160, 221);
    public static final Color IndianRed = new Color(205, 92, 92);
    public static final Color Black = new Color(0x0, 0x0, 0x0);
    public static final Color DarkSalmon = new Color(233, 150, 122);
    public static final Color RoyalBlue1 = new Color(72,118,255);
    public static final Color DarkBlue = new Color(0,0,139);

    /**
     * Band colors for the ops strip; CIFS reuses IndianRed, while FCP and iSCSI use AWT's
     * predefined magenta and yellow.
     */
    public static final Color NfsOpsColor = new Color(92, 92, 160);
    public static final Color HttpOpsColor = new Color(92, 205, 92);
    public static final Color CifsOpsColor = IndianRed;
    public static final Color FcpOpsColor = Color.magenta;
    public static final Color iSCSIOpsColor = Color.yellow;

    public static final Color StripColor = CadetBlue;

    public static final boolean debug = false;
}

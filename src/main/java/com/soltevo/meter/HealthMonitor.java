/*
 * Shows filer health as a colored image, the filer name and a wrapped status message, refreshed by
 * polling SNMP. init builds the layout, registers three OIDs whose answers go to the HealthPanel,
 * and calls kick. Each kick does one send and receive, turns consecutive timeouts into yellow or
 * red status, refreshes the message, and then starts a Kicker with this object and UPDATE_DELAY
 * for the next round. HealthPanel calls back into setStatus and setCfSettings as values arrive,
 * and setCfSettings adds a fourth OID once a configured setting is reported. destroy ends the
 * cycle by making the next kick return at once.
 */
package com.soltevo.meter;

import com.soltevo.admin.FilerApplet;
import com.soltevo.admin.KickMe;
import com.soltevo.admin.Kicker;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceSwitch;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

public class HealthMonitor extends FilerApplet implements KickMe {

    private boolean _initialized = false ;
    private SnmpSource _snmp ;
    /**
     * Checked first in kick, so after destroy the chain of rounds stops instead of scheduling
     * another.
     */
    private boolean _respondToKicks = true ;
    /**
     * Counts consecutive timed-out rounds; any round without a timeout resets it to zero.
     */
    private int _timeOutCount ;
    private final int TIMEOUTS_TO_YELLOW = 1 ;
    private final int TIMEOUTS_TO_RED = 3 ;

    // Cluster failover state values
    static final int CFSTATE_DEAD = 1 ;
    static final int CFSTATE_CANTAKEOVER = 2 ;
    static final int CFSTATE_CANNOTTAKEOVER = 3 ;
    static final int CFSTATE_TAKEOVER = 4 ;
    
    // Cluster failover settings values
    static final int CFSETTINGS_NOTCONFIGURED = 1 ;
    static final int CFSETTINGS_ENABLED = 2 ;
    static final int CFSETTINGS_DISABLED = 3 ;
    static final int CFSETTINGS_TAKEOVERBYPARTNERDISABLED = 4 ;
    static final int CFSETTINGS_THISNODEDEAD = 5 ;
	
    private final static int UPDATE_DELAY = 10000;    // Milliseconds between refresh.
    private HealthPanel _healthPanel ;
    private MessageArea _message ;
    private Label _filerLabel ;

    private final static String YELLOW_TIMEOUT_MESSAGE =
    "Filer or Network is slow or down." ;

    private final static String RED_TIMEOUT_MESSAGE =
    "Filer or Network is down." ;


    /**
     * Because of the _initialized guard, a repeated init only re-runs super.init. Components and
     * OID registrations are not added twice, and no second polling chain is started.
     */
    public synchronized void init() {

	super.init();

        if (_initialized) {
            return ;
        }

        _snmp = SnmpSourceSwitch.newSnmpSource( filerManager ) ;

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints c1 = new GridBagConstraints();
	GridBagConstraints c2 = new GridBagConstraints();
	GridBagConstraints c3 = new GridBagConstraints();

	_healthPanel = new HealthPanel(this) ;
	Insets tl_InsetRight = new Insets(5, 5, 0, 0) ;

	c1.weighty = 1.0;
	c1.weightx = 1.0;
	// The panel spans two rows in the first column. The label and the message each end their row,
	// so they stack beside it.
	c1.fill = c1.VERTICAL;
	c1.gridwidth = 1 ;
	c1.gridheight = 2 ;
	c1.insets = tl_InsetRight ;
	gbl.setConstraints(_healthPanel, c1);

	add(_healthPanel);

	// Label for Filername line
	_filerLabel = new Label() ;
	_filerLabel.setText(" " + filerManager.getFilerName()) ;
	_filerLabel.setBackground(new Color(210,210,210)) ;
	c2.weightx = 1.0 ;
	c2.weighty = 1.0;
	c2.gridwidth = GridBagConstraints.REMAINDER ;
	c2.anchor = c2.WEST ;
	c2.fill = c2.BOTH ;
	gbl.setConstraints(_filerLabel, c2);
	_filerLabel.setFont(dialogManager.getBoldFont());
	add(_filerLabel);

	c3.weightx = 1.0 ; 
	c3.weighty = 1.0 ;
	c3.gridwidth = GridBagConstraints.REMAINDER ;
	c3.anchor = c3.EAST ;
	c3.fill = c3.BOTH ;
	_message = new MessageArea(3,28) ;
	gbl.setConstraints(_message, c3) ;
	_message.setFont(dialogManager.getBoldFont()) ;
	add(_message) ;

    // Answers for these OIDs arrive at HealthPanel.update, which dispatches on the exact OID
    // string.
    _snmp.addVariable( ".1.3.6.1.4.1.789.1.2.2.4.0", _healthPanel ) ;
    _snmp.addVariable( ".1.3.6.1.4.1.789.1.2.2.25.0", _healthPanel ) ;
    _snmp.addVariable( ".1.3.6.1.4.1.789.1.2.3.1.0", _healthPanel ) ;

    // start the pump
    kick() ;

    _initialized = true ;
    }

    // Must stop kicks from happening when I'm destroyed
    public void destroy() {
	super.destroy() ;
	// Set after super.destroy; a round already scheduled still calls kick, which now returns
	// without sending or starting another Kicker.
	_respondToKicks = false ;
    }

    /**
     * One polling round. Exceptions from send or receive are swallowed because the timedOut check
     * that follows is what reports trouble to the user.
     */
    public void kick() {

        if (!_respondToKicks) {
            return ; // Just quit responding
        }
        
        
        try {
            _snmp.send() ;
            if (!_snmp.receive()) {
                System.out.println( "snmp receive returned false") ;
            }
        } catch (Exception e) {
            // ignored; the timeout check below reports trouble
        }
        
        // With TIMEOUTS_TO_YELLOW 1 and TIMEOUTS_TO_RED 3, the first and second consecutive
        // timeouts show yellow. From the third on both checks pass, and red, applied second, wins.
        if (_snmp.timedOut()) {
            _timeOutCount++ ;
            
            // Timed out at least up to the yellow limit
            if (_timeOutCount >= TIMEOUTS_TO_YELLOW) {
                _healthPanel.setStatus( HealthPanel.STATUS_NON_CRITICAL );
                _message.setStatus( YELLOW_TIMEOUT_MESSAGE );
            }
            
            // Timed out and over red limit
            if (_timeOutCount >= TIMEOUTS_TO_RED) {
                _healthPanel.setStatus( HealthPanel.STATUS_CRITICAL );
                _message.setStatus( RED_TIMEOUT_MESSAGE );
            }
            
        }
        else {
            // No timeout: reset the count
            
            _timeOutCount = 0 ;
            
        }
        
        // The filer name is refreshed every round, so a name change shows up within one
        // UPDATE_DELAY.
        _message.setFilerName(filerManager.getFilerName()) ;
        _message.updatetext() ;

        Kicker kicker = new Kicker(this, UPDATE_DELAY) ;
        kicker.start() ;
    }
    
    // Called by HealthPanel
    void setStatus( String s ) {
        // The text comes from the HealthPanel's handling of the second registered OID.
        _message.setStatus( s ) ;
    }

    
    String _hostname ;
    int _cfSettings ;
    /**
     * _cfState is written directly by HealthPanel.update from the fourth OID, not through a
     * setter.
     */
    int _cfState ;

    // synchronized because of _snmp calls
    synchronized void setCfSettings( int cf ) {
        _cfSettings = cf ;
        // The fourth OID is registered at most once, and only after a value other than
        // CFSETTINGS_NOTCONFIGURED arrives. _cfAdded stops it from being re-added on every poll.
        if ( !_cfAdded
          && _cfSettings != CFSETTINGS_NOTCONFIGURED )
        {
            _cfAdded = true ;
            _snmp.addVariable( ".1.3.6.1.4.1.789.1.2.3.2.0", _healthPanel ) ;
        }
    }

    boolean _cfAdded = false ; // only add once


}

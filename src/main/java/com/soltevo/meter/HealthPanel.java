/*
 * Shows one of three preloaded status images and routes SNMP answers as the source callback. Each
 * update for a known OID either changes the image or is forwarded to the owning HealthMonitor. The
 * constructor fetches the images from a fixed directory at the root of the document base's host
 * and blocks until each has loaded. The panel's fixed size comes from the green image, so the
 * layout reserves exactly that room.
 */
package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceCallback;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

class HealthPanel extends Panel implements SnmpSourceCallback {

    HealthMonitor _hm ;

    private int padding = 5 ;

    static final int STATUS_OTHER = 1 ;
    static final int STATUS_UNKNOWN = 2 ;
    static final int STATUS_OK = 3 ;
    static final int STATUS_NON_CRITICAL = 4 ;
    static final int STATUS_CRITICAL = 5 ;
    static final int STATUS_NON_RECOVERABLE = 6 ;
    
    Image _greenImage ;
    Image _yellowImage ;
    Image _redImage ;

    // relative to the server root of the document base
    private final String _imageDir = "na_admin/images" ;

    private final String _greenFile = "green.gif" ;
    private final String _yellowFile = "yellow.gif" ;
    private final String _redFile = "red.gif" ;


    Image _image ;

    int _width = 40 ;
    int _height = 40 ;

    /**
     * The image base uses only the document base's protocol and host, then _imageDir. If anything
     * throws, the error is printed, later images stay null, and the 40x40 default size remains.
     */
    HealthPanel( HealthMonitor hm ) {
	_hm = hm ;

        String imagebase ;
        try {
	    imagebase = _hm.getDocumentBase().getProtocol()
		    + "://" + _hm.getDocumentBase().getHost() + "/"
		    + _imageDir + "/" ;

            _greenImage = loadImage( _hm, imagebase + _greenFile ) ;
            _yellowImage = loadImage( _hm, imagebase + _yellowFile ) ;
            _redImage = loadImage( _hm, imagebase + _redFile ) ;
    
            // Set the width and height to include padding, once the image has loaded.
            if ( _greenImage.getWidth( null ) > 0 ) {
                // Reached only when the width is known and positive; the size becomes double the
                // image, e.g. a 20x20 image gives 40x40.
                _width = _greenImage.getWidth( null ) * 2 ;
                _height = _greenImage.getHeight( null ) * 2 ;
            }
        } catch (Exception e) {
            System.out.println( "unable to load HealthMonitor images") ;
            e.printStackTrace() ;
        }



    }
    
    // old and new AWT size method names
    public Dimension minimumSize() {
        // All five size methods return the same box, so the layout can't request a larger or
        // smaller size for this panel.
        return new Dimension( _width, _height ) ;
    }

    public Dimension maximumSize() {
        return new Dimension( _width, _height ) ;
    }

    public Dimension getMinimumSize() {
        return new Dimension( _width, _height ) ;
    }

    public Dimension getMaximumSize() {
        return new Dimension( _width, _height ) ;
    }

    public Dimension getPreferredSize() {
        return new Dimension( _width, _height ) ;
    }
    
    
    /**
     * Waits on a MediaTracker until the image finishes or fails, so the constructor can read its
     * width right away. An interrupt returns the image in whatever state it has reached.
     */
    private Image loadImage( Applet applet, String selectedUrl )
        throws MalformedURLException
    {
        Image image ;
        URL imageurl = new URL( selectedUrl ) ;
        image = applet.getImage( imageurl ) ;

        // wait for image to load
        MediaTracker mt = new MediaTracker( applet ) ;
        mt.addImage( image,0 ) ;
        try {
            mt.waitForID( 0 ) ;
        }
        catch ( InterruptedException e ) {}

        return image ;
    }
    
    /**
     * Repaints only on an actual change, so the same status arriving on every poll causes no
     * redraw.
     */
    private void setImage( Image newImage ) {
        if ( _image != newImage ) {
            _image = newImage ;
            this.repaint() ;
        }
    }

    /**
     * Only STATUS_OK gives green and only STATUS_NON_CRITICAL gives yellow; every other code,
     * including STATUS_OTHER and STATUS_UNKNOWN, shows red.
     */
    void setStatus( int status ) {
        switch ( status ) {
            case STATUS_OK:
                            setImage( _greenImage ) ;
                            break ;
            case STATUS_NON_CRITICAL:
                            setImage( _yellowImage ) ;
                            break ;
            default:        setImage( _redImage ) ;
                            break ;
        }
    }


   /**
    * Nothing is drawn until a status has chosen an image.
    */
   public void paint( Graphics g ) {

	if (_image != null) {
	    g.drawImage( _image, 0, 0, this ) ;
	}
    }


    /**
     * Each known OID is checked on its own. The first drives the image, the second's string
     * becomes the message, the third goes to setCfSettings, and the fourth is stored in _cfState.
     * Numeric values are cast to int, and a null or unknown oid is ignored.
     */
    public void update( SnmpSource snmpX,
			String oid,
			long timeDelta,
			long val,
			String valstr) {
	
	if (oid != null) {
	    if (oid.equals( ".1.3.6.1.4.1.789.1.2.2.4.0" )) {
		setStatus( (int) val ) ;
	    }
	    if (oid.equals( ".1.3.6.1.4.1.789.1.2.2.25.0" )) {
		_hm.setStatus( valstr ) ;
	    }
	    if (oid.equals( ".1.3.6.1.4.1.789.1.2.3.1.0" )) {
		_hm.setCfSettings( (int) val ) ;
	    }
	    if (oid.equals( ".1.3.6.1.4.1.789.1.2.3.2.0" )) {
		_hm._cfState = (int) val ;
	    }
	}
    }
}

/*
 * Word-wraps the current status string and replaces the whole text on each update. setFilerName
 * and setStatus each store their value and rebuild the text immediately.
 */
package com.soltevo.meter;

import java.awt.TextArea;
import java.util.StringTokenizer;

class MessageArea extends TextArea {

    private String _filername ;
    private String _status ;
    private String _text ;
    private String _currentline ;
    private int _cols ;
    private int _limit ;

    public MessageArea(int numrows, int numcols) {
        super(numrows, numcols) ;

	_cols = numcols ;
	// For example, 28 columns give a limit of 22 characters per line.
	_limit = _cols - 6 ; // a little margin
	_filername = "" ;
	_status = "" ;
	_text = "" ;
	_currentline = "" ;
    }

    public void setFilerName( String s ) {
        _filername = s ;
	updatetext() ;
    }

    public void setStatus( String s ) {
        _status = s ;
	updatetext() ;
    }


    private void addnewline() {
        _text = _text + _currentline + "\n" ;
        _currentline = "" ;
    }

    /**
     * Breaks the line before any word that would push it past _limit, then appends the word after
     * a space. With a limit of 22, an 18-character line followed by a 5-letter word wraps, since
     * 23 exceeds 22.
     */
    private void addwords( String s ) {
        StringTokenizer st = new StringTokenizer( s ) ;
        while ( st.hasMoreTokens() ) {
	    String w = st.nextToken() ;
	    if ((w.length() + _currentline.length()) > _limit) {
                addnewline() ;
	    }
            _currentline = _currentline + " " + w ;
        }
    }
    
    
    /**
     * Rebuilds from scratch each time, so no earlier text survives; a null or empty status leaves
     * the area blank.
     */
    public void updatetext() {
        
        _text = "" ;
        _currentline = "" ;

	if ( _status != null && !_status.equals( "" )) {
	    this.addwords( _status ) ;
	    this.addnewline() ;
	}

        setText(_text) ;
    }
}

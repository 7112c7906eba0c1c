package com.soltevo.admin;

import java.io.InputStream;
import java.io.OutputStream;

// Copies bytes from an input stream to an output stream on its own thread;
//   on EOF or error, closes its own streams and its partner's.
class ReaderWriter extends Thread {
    InputStream _is;
    OutputStream _os;

    ReaderWriter _partner;

    /**
     * Starts the copying thread at once; use the three-argument form with false to set a partner
     * before it starts.
     */
    ReaderWriter(InputStream is, OutputStream os) {
	this(is,os,true);
    }

    ReaderWriter(InputStream is, OutputStream os, boolean start) {
	_is = is;
	_os = os;
	if (start)
	    start();
    }

    void closeDown() {
	try {
	    _is.close();
	} catch (Throwable t) {
	}
	try {
	    _os.close();
	} catch (Throwable t) {
	}
	try {
	    // Closing the partner's streams too means the copy in the other direction stops as well,
	    // not just this one. The partner must be set before the copy ends, or these closes fail
	    // and are silently skipped.
	    _partner._is.close();
	} catch (Throwable t) {
	}
	try {
	    _partner._os.close();
	} catch (Throwable t) {
	}
    }

    void setPartner(ReaderWriter partner) {
	_partner = partner;
    }

    public void run() {
	byte[] buf = new byte[512];
	int avail;
	while (true) { 
	    try {
		// Reads at most what is available, up to 512 bytes, so the read does not block for a full
		// buffer while some bytes are already waiting.
		avail = _is.available();
		if (avail > buf.length)
		    avail = buf.length;
		else if (avail == 0)
		    avail = 1;  // wait for at least one byte
		int len = _is.read(buf,0,avail);
		if (len < 0)
		    throw new Exception("EOF");
		_os.write(buf,0,len);
		// Each chunk is flushed right away so the far side gets the bytes without waiting for the
		// buffer to fill.
		_os.flush();
	    } catch (Exception e) {
		// Both EOF and I/O errors end the loop the same way, with closeDown.
		break;
	    }
	}
	closeDown();
    }
}

/*
 * Passes key bytes one at a time from the terminal's event handling to a reading thread. setData
 * waits while an unread byte is pending, readByte waits until one arrives, and each wakes the
 * other through this object's monitor. close sets the closed flag and wakes a waiting thread,
 * which then fails with "closed".
 */
package com.soltevo.admin;

import java.io.IOException;
import java.io.InputStream;

class TerminalInputStream extends InputStream {
	Terminal _tp; // using this terminal
	boolean _dataAvailable;
	boolean _isClosed;
	byte _data;
	TerminalInputStream(Terminal tp) {
		_tp = tp;
		_dataAvailable = false;
		_isClosed = false;
	}
	synchronized void setData(byte b) throws IOException {
		if(_isClosed) throw new IOException("closed");
		try {
			if(_dataAvailable) this.wait();
			if(_isClosed) throw new IOException("closed");
			_data = b;
			_dataAvailable = true;
			this.notify();
		} catch(Exception x) {
			System.out.println(x.toString());
		}
	}
	protected synchronized byte readByte() throws IOException {
		if(_isClosed) throw new IOException("closed");
		try {
			if(!_dataAvailable) this.wait();
			if(_isClosed) throw new IOException("closed");
			byte z = _data;
			_dataAvailable = false;
			this.notify();
			return z;
		} catch(Exception x) {
			System.out.println(x.toString());
			throw new IOException(x.getMessage());
		}
	}
	public int read() throws IOException {
		// Masking keeps values in 0..255, so a byte of -1 reads as 255 rather than looking like
		// end of stream.
		return readByte() & 0xFF;
	}
	public int read(byte[] b) throws IOException {
		// Exactly one byte is delivered per call, whatever the array length, and 1 is returned.
		b[0] = readByte(); // pick up one byte
		return 1;
	}
	public int read(byte[] b,int off,int len) throws IOException {
		b[off] = readByte(); // pick up one byte
		return 1;
	}
	public long skip(long n) throws IOException {
		throw new IOException("not supported");
	}
	public int available() throws IOException {
		if(_isClosed) throw new IOException("closed");
		return (_dataAvailable?1:0);
	}
	public synchronized void close() throws IOException {
		if(_isClosed) return;
		_isClosed = true;
		this.notify();
	}



	public synchronized void mark (int readlimit) {
		// not supported
	}
	public synchronized void reset()
		throws IOException {
		throw new IOException("not supported");
	}
	public boolean markSupported() { return false; }

}

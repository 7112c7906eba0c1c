/*
 * Puts each written byte on the terminal screen as one character through inputChar, with single
 * bytes and arrays all going through write(byte[],int,int). After close, writes and flush fail and
 * the screen shows "connection closed".
 */
package com.soltevo.admin;

import java.io.IOException;
import java.io.OutputStream;

class TerminalOutputStream extends OutputStream {
	Terminal _tp; // using this terminal
	TerminalOutputStream(Terminal tp) {
		_tp = tp;
	}

	boolean _isClosed = false;

	public void write(int b) throws IOException {
		byte tmp [] = new byte [1];
		tmp[0] = (byte) b;
		write(tmp,0,1);
	}

	public void write(byte b[]) throws IOException {
		write(b,0,b.length);
	}

	public void write(byte b[],int off,int len) throws IOException {
		if(_isClosed) throw new IOException("closed");
		for(int i = off; i < off + len; i++) {
			_tp.inputChar((char)b[i]);
		}
	}

	public void flush() throws IOException {
		if(_isClosed) throw new IOException("closed");
	}

	public synchronized void close() throws IOException {
		// A second close returns early, so the notice is shown once.
		if(_isClosed) return;
		_isClosed = true;
		_tp.notifyClosed();
	}

}

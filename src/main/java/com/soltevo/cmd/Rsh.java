/*
 * Runs a command on a remote host over one TCP connection, opened by the constructor. The request
 * is sent as NUL-separated fields, and a reply of text before the first zero byte is taken as an
 * authentication error. Any later output is gathered as a string. Every method shares the one
 * socket, so the order must be: send, check the reply, write stdin, read the output.
 */
package com.soltevo.cmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class Rsh {

	Socket s;
	String host;

	public Rsh(String host) throws UnknownHostException, IOException {
		this.host = host;
		s = new Socket(host, getPort());
	}

	/**
	 * The request is an empty leading field followed by sigstop, localuser and cmd, each ending in
	 * NUL, so ("a","u","ls") gives 8 bytes; the deprecated getBytes keeps only the low byte of
	 * each char.
	 */
	public byte[] MarshallCommand(String sigstop, String localuser, String cmd) {
		String str = "\0" + sigstop + "\0" + localuser + "\0" + cmd + "\0";
		int len = str.length();
		byte[] b = new byte[len];
		str.getBytes(0, len, b, 0);
	
		return b;
	}

	// just send the command, don't interpret the results
	public Socket cmdSend(String sigstop, String localuser, String cmd) throws IOException {
		byte[] request = MarshallCommand(sigstop, localuser, cmd);
		OutputStream os = s.getOutputStream();
		os.write(request);
		return s;
	}
	
	public Socket cmd(String sigstop, String localuser, String cmd) throws AuthException, IOException {
		if (com.soltevo.util.Debug.isOn) com.soltevo.util.Debug.println("Rsh.cmd cmd="+cmd);
		cmdSend(sigstop, localuser, cmd);
		StringBuffer sb = new StringBuffer();
		InputStream is = s.getInputStream();
		int b;
		// Stops at a zero byte or at end of stream (-1), so the text before either one is treated
		// as the error message.
		while ((b = is.read()) > 0) {
			sb.append((char)b);
		}
		if (sb.length() > 0)
			throw new AuthException(sb.toString());
		return s;
	}

	// throws AuthException if authentication error
	public String cmd(String sigstop, String localuser, String cmd, String stdin) throws AuthException, IOException {
		Socket s = cmd(sigstop, localuser, cmd);
		if (stdin != null) {
			byte stdinBytes[] = new byte[stdin.length()];
			stdin.getBytes(0, stdin.length(), stdinBytes, 0);
			OutputStream os = s.getOutputStream();
				// Only the sending half is shut down, so the filer sees the end of its input and
				// the command's output can still be read below.
				os.write(stdinBytes);
				os.flush();
				s.shutdownOutput();
		}
		StringBuffer sb = new StringBuffer();
		try {
			InputStream is = s.getInputStream();
			byte[] b = new byte[1024];
			int rc;
			// Reads to end of stream. Messages marking a closed socket or a refused read end the
			// loop and keep the output gathered so far.
			while ((rc = is.read(b, 0, 1024)) >= 0) {
				if (rc > 0) {
					// This deprecated constructor uses 0 as the high byte, mapping each byte to
					// one char.
					sb.append(new String(b, 0, 0, rc));
				}
			}
		} catch (SecurityException se) {
			if (se.getMessage().indexOf("security.fd.read") == -1)
				throw se;
		} catch (java.lang.NullPointerException npe) {
		} catch (IOException ie) {		
			if (ie.getMessage().indexOf("ocket closed") == -1)
				throw ie;
		}
		String str = sb.toString();
		if (com.soltevo.util.Debug.isOn) com.soltevo.util.Debug.println("Rsh.cmd output="+str);
		return str;
	}


	public InetAddress getInetAddress() {
		return s.getInetAddress();
	}

	public int getPort() {
		return 514;
	}


}

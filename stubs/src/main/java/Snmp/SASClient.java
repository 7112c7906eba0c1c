/*
 * Stand-in for the client of an SNMP relay server that ran on an applet's
 * web host and passed an applet's SNMP packets on to agents which the
 * applet's sandbox did not let it reach itself. That server cannot be had,
 * so this constructor always refuses, and SnmpSession.open(Applet) falls
 * back to its own UDP socket, as its code does when no server answers.
 */
package Snmp;

import java.applet.Applet;
import java.io.IOException;

public class SASClient {
	public boolean connected = false;
	public byte[]  data;		/* last packet received */
	public String  remoteHost;	/* where it came from   */
	public int     port;

	public SASClient(Applet app, boolean debug) throws SnmpException {
		throw new SnmpException("No SNMP relay server");
	}

	public void open(int local_port) throws SnmpException {
		throw new SnmpException("No SNMP relay server");
	}

	public void close() {
		connected = false;
	}

	public void send(String host, int port, byte[] data) throws IOException {
		throw new IOException("No SNMP relay server");
	}

	public void receive() throws SnmpException {
		throw new SnmpException("No SNMP relay server");
	}
}

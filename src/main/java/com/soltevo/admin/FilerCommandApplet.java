/*
 * Gives the applet a terminal window wired to a command session on the filer, which it reaches
 * through an HTTP request to a tunnel servlet. init works out the protocol, host and optional
 * Authorization header, then builds the terminal and a row of Connect, Disconnect, Clear and
 * Copy/Paste buttons. newConnection closes any earlier session and reads a port number from the
 * servlet's reply. It then opens a CommandOutputStream for that port and starts two ReaderWriter
 * threads, one copying the reply into the terminal and one copying terminal input to the filer.
 * start and Connect open sessions; stop, destroy and Disconnect end them through gracefulClose.
 */
package com.soltevo.admin;

import com.soltevo.console.RealFilerManager;
import com.soltevo.util.Pairs;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FilerCommandApplet extends FilerApplet
{
	Terminal _terminal;
	/**
	 * Protocol and host of the servlet URL, both fixed in init; _basicauth is the Authorization
	 * header value, or null to send none.
	 */
	String _proto;
	String _host;
	String _basicauth;

	/**
	 * Stream to the current session; null until newConnection gets a port, and replaced on each
	 * reconnect.
	 */
	CommandOutputStream _filerOut;

	static final int CONTROL_D=4;
	Button clearButton;
	Button connectButton;
	Button disconnectButton;
	Button copyButton;

	public void init () {
		super.init ();

		_proto = getDocumentBase().getProtocol ();
		// The standalone console's document base is a file: URL; the filer's servlets are reached over http.
		if (_proto.equals("file"))
			_proto = "http";
		_host = filerManager.getFilerName();

		String token = getParameter ("token");
		// A missing token or the literal text "NULL" means no Authorization header is sent;
		// otherwise the cast needs filerManager to be a RealFilerManager.
		if (token==null || token.equals("NULL"))
			_basicauth = null;
		else
			_basicauth = ((RealFilerManager)filerManager).tokenToAuth (token);

		GridBagLayout  lay = new GridBagLayout();
		setLayout (lay);
		GridBagConstraints  c = new GridBagConstraints();
		c.insets = new Insets (5, 0, 0, 0);
		// The terminal takes all spare space in both directions and ends its row; the button panel
		// below it stretches only horizontally.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;

		Font f = dialogManager.getPlainFixedFont();
		_terminal = new Terminal (this, f);

		lay.setConstraints (_terminal, c);
		add (_terminal);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;

		Container p = new Panel();
		lay.setConstraints (p, c);
		add (p);

		GridBagLayout  lay2 = new GridBagLayout();
		p.setLayout (lay2);
		GridBagConstraints  c2 = new GridBagConstraints();
		c2.insets = new Insets (0, 10, 0, 10);
		c2.gridwidth = 1;
		c2.fill = GridBagConstraints.NONE;
		c2.weightx = 0.0;
		c2.weighty = 0.0;
		c2.anchor = GridBagConstraints.CENTER;

		connectButton = new Button("Connect");
		lay2.setConstraints(connectButton, c2);
		p.add(connectButton);

		disconnectButton = new Button("Disconnect");
		lay2.setConstraints(disconnectButton, c2);
		p.add(disconnectButton);

		clearButton = new Button ("Clear");
		lay2.setConstraints (clearButton, c2);
		p.add (clearButton);

		copyButton = new Button ("Copy/Paste");
		lay2.setConstraints (copyButton, c2);
		p.add (copyButton);
    }

	private void gracefulClose() {

		// Waits half a second, closes the filer stream, then gives the terminal's stream up to ten
		// more half-second waits (about five seconds) to report closed before closing the
		// terminal.
		try {Thread.sleep (500);} catch (Exception e) {}

		// Throwable is caught, so a close before any connection, while _filerOut is still null,
		// does not stop the shutdown.
		try {_filerOut.close();}
		catch (Throwable e) {}

		if (_terminal._os != null) {
			try {
				for (int i=0; i<10; ++i) {
					if (_terminal._os._isClosed)
						break;
					Thread.sleep (500);
				}
			}
			catch (Throwable tt) {
			}

			_terminal.close ();
		}
	}

	/**
	 * Synchronized like start, so opens from start and the Connect button run one at a time; the
	 * old session is always closed first.
	 */
	synchronized void newConnection() {
		gracefulClose ();

		Pairs  pairs = new Pairs ();
		pairs.set ("action", "connect");

		String file = "/servlets/netapp.servlets.admin.TelnetTunnel?" + pairs.toEncodedString();

		try {
			URL url = new URL (_proto, _host, file);
			URLConnection urlc = url.openConnection ();
			urlc.setUseCaches (false);
			if (_basicauth != null)
				urlc.setRequestProperty ("Authorization", _basicauth);

			InputStream in = urlc.getInputStream ();
			if (in != null) {
				DataInputStream din = new DataInputStream (in);
				String line = "";
				// Skips reply lines until one contains "telnet port"; the line after it must hold
				// the port number.
				while (line.indexOf("telnet port") < 0)
					line = din.readLine();
				String portAsString = din.readLine ();
				// Validates that the port is numeric
				Integer.parseInt (portAsString);

				// Reached only with a numeric port; a bad reply throws NumberFormatException into
				// the catch before any stream is made.
				_terminal.notifyOpened();

				_filerOut = new CommandOutputStream (this, portAsString);

				CommandKeepAlive keepAlive = new CommandKeepAlive(_filerOut);
				_filerOut.setKeepAlive(keepAlive);

				// rw1 copies the rest of the servlet reply into the terminal; rw2 copies what is
				// typed in the terminal to the filer stream.
				ReaderWriter  rw1 = new ReaderWriter (din, _terminal.getOutputStream(), false);
				ReaderWriter  rw2 = new ReaderWriter(_terminal.getInputStream(), _filerOut, false);

				// Partners are set before either thread starts.
				rw1.setPartner (rw2);
				rw2.setPartner (rw1);

				rw1.start ();
				rw2.start ();

				_terminal.requestFocus();
			}

		}
		catch (Exception e) {
                  System.out.println(e.toString());
                  e.printStackTrace();
                  // Failures are shown in the terminal itself, followed by CR LF.
                  _terminal.inputChar ("error opening connection");
                  _terminal.inputChar ('\r'); _terminal.inputChar ('\n');
		}
    }

	public void destroy () {
		gracefulClose ();
	}

	public synchronized void start() {
		newConnection();
	}

	public void stop () {
		gracefulClose ();
	}

	public void clearit() {
		_terminal.clear();
		_terminal.requestFocus();
	}

	/**
	 * A key typed outside the terminal goes to the filer the way the terminal's own keys do.
	 */
	void addCommandChar(int ch) {
		try {
			_terminal.write(ch);
		}
		catch (Exception e) {
			// A failed write only flashes the terminal; no error is reported.
			_terminal.flash();
		}
	}

	public void popupCopyWindow() {
		new CopyWindow(_terminal);
	}

	public boolean handleEvent(Event e) {

		// Button actions are handled here, but false is still returned, so the event goes on to
		// the parent.
		if (e.id == Event.ACTION_EVENT && e.target instanceof Button) {

			if (e.target == clearButton)
				clearit();

			if (e.target == connectButton)
				newConnection();
			if (e.target == disconnectButton)
				gracefulClose();
			if (e.target == copyButton)
				popupCopyWindow();
		}

		return false;
	}
}

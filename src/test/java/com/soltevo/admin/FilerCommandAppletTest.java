package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.net.URL;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

public class FilerCommandAppletTest {
	@After
	public void tearDown() {
		stop();
	}

	/** The terminal's rows as text, each up to its end-of-row marker. */
	static String screen(Terminal t) {
		String s = "";
		// The screen buffer is indexed column first: _screen[c][r].
		for (int r = 0; r < t._nRows; r++) {
			String row = "";
			// A row ends at its LINEFEED marker or at the last column. Trailing blanks are
			// stripped so the text can be compared.
			for (int c = 0; c < t._nCols && t._screen[c][r] != Terminal.LINEFEED; c++)
				row += t._screen[c][r];
			s += row.stripTrailing() + "\n";
		}
		return s;
	}

	/** Waits until the terminal shows the text. */
	static void await(Terminal t, String text) throws Exception {
		// This waits up to about 10 seconds. On failure the message shows the whole screen.
		for (int n = 0; n < 100 && screen(t).indexOf(text) < 0; n++)
			Thread.sleep(100);
		assertTrue(screen(t), screen(t).indexOf(text) >= 0);
	}

	/** Types the keys into a component as AWT hands them to an old-style handler. */
	static void type(Component c, String keys) {
		for (int i = 0; i < keys.length(); i++)
			c.postEvent(new Event(c, 0, Event.KEY_PRESS, 0, 0, keys.charAt(i), 0));
	}

	@Test
	public void commandTerminalRunsTypedCommandsOnTheFiler() throws Exception {
		startLoggedIn();
		FilerCommandApplet a = (FilerCommandApplet)open("com.soltevo.admin.FilerCommandApplet");
		// The console hosts this applet in a Frame of its own.
		assertTrue(a.getParent() instanceof Frame);
		assertEquals(80, a._terminal._nCols);	// its frame is packed to the terminal's 80 x 25 cells
		await(a._terminal, "connection open");
		type(a._terminal, "options timed.max_skew 45m\n");
		// The typed command reaches the filer asynchronously, so its effect is polled for.
		for (int n = 0; n < 50 && !filer.run("options timed.max_skew").contains("45m"); n++)
			Thread.sleep(100);
		assertTrue(screen(a._terminal), filer.run("options timed.max_skew").contains("45m"));

		press(a, "Disconnect");
		await(a._terminal, "connection closed");
		press(a, "Connect");
		// After a reconnect the prompt appears at the end of a row.
		await(a._terminal, ">\n");
		press(a, "Clear");
		type(a._terminal, "options timed.max_skew\n");
		await(a._terminal, "45m");
	}

	/** A page that hands the applet a "token" parameter, as a browser would. */
	static FilerCommandApplet page(final String token) {
		FilerCommandApplet a = new FilerCommandApplet();
		a.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return getCodeBase(); }
			public URL getCodeBase() {
				try { return new URL("http://localhost/na_admin/"); } catch (Exception e) { return null; }
			}
			public String getParameter(String name) { return "token".equals(name) ? token : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
		});
		a.init();
		a.start();
		return a;
	}

	@Test
	public void tokenEnterTextAreaClearAndCopyPaste() throws Exception {
		startLoggedIn();
		// The token is the Base64 of "user:password".
		String good = Base64.getEncoder().encodeToString(("root:" + PASSWORD).getBytes());
		String bad = Base64.getEncoder().encodeToString("root:wrong".getBytes());

		// tokenToAuth: the page's token authorizes the tunnel and each key; a wrong one is refused
		FilerCommandApplet p = page(good);
		await(p._terminal, "connection open");
		type(p._terminal, "options timed.max_skew\n");
		await(p._terminal, "30m");
		p.stop();
		p = page(bad);
		await(p._terminal, "error opening connection");
		// The literal token "NULL" is not refused: the connection still opens.
		p = page("NULL");
		await(p._terminal, "connection open");
		p.stop();

		// addCommandChar: keys typed in an EnterTextArea reach the filer like the terminal's own
		FilerCommandApplet a = (FilerCommandApplet)open("com.soltevo.admin.FilerCommandApplet");
		await(a._terminal, ">\n");
		press(a, "Clear");
		assertEquals("", screen(a._terminal).trim());
		type(new EnterTextArea(2, 20, a), "uptime\n");
		await(a._terminal, " up ");

		// Copy/Paste: the mouse selection fills the window; Paste types its text into the terminal
		Terminal t = a._terminal;
		// The drag runs along the top row, which after Clear holds only the typed command.
		t.postEvent(new Event(t, 0, Event.MOUSE_DOWN, 0, 1, 0, 0));
		t.postEvent(new Event(t, 0, Event.MOUSE_UP, 5 * t._cellWidth, 1, 0, 0));
		press(a, "Copy/Paste");
		CopyWindow w = null;
		Frame[] fs = Frame.getFrames();
		for (int i = 0; i < fs.length; i++)
			if (fs[i] instanceof CopyWindow && fs[i].isVisible())
				w = (CopyWindow)fs[i];
		assertEquals("uptime", w._ta.getText());
		// Entering the Close button is not an action, so the window must stay open.
		w._close.postEvent(new Event(w._close, 0, Event.MOUSE_ENTER, 0, 0, 0, 0));	// not a press
		assertTrue(w.isVisible());
		w._ta.setText("options timed.max_skew\n");
		press(w, "Paste");
		assertFalse(w.isVisible());
		await(t, "30m");
	}
}

package com.soltevo.console;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class FilerConsoleTest {
	@After
	public void tearDown() {
		stop();
	}

	/** Types the password into the prompt on the screen and presses OK. */
	static void answerPrompt(String password) throws Exception {
		// Call this only while a prompt is showing; prompt() returns null otherwise.
		FilerConsolePasswordDialog d = prompt();
		d._passwordField.setText(password);
		act(d._okButton, "OK");
		settle();
	}

	@Test
	public void consoleAsksForThePasswordOpensTasksAndShowsHelp() throws Exception {
		start();
		assertEquals("Filer:  localhost", console._topPanel._filerNameLabel.getText());
		assertEquals(52, console._taskList.getItemCount());	// 46 tasks in 6 categories
		assertNotNull(console._rightPanel._logo);

		// the filer refuses the empty password: a prompt; a wrong password is refused
		open("com.soltevo.admin.FilerNFSConfigUIApplet");
		answerPrompt("wrong");
		assertNotNull(lastAlert());
		// A refused password is not stored, and no task applet is shown.
		assertNull(console.getPassword("localhost"));
		assertNull(console._currentApplet);

		open("com.soltevo.admin.FilerNFSConfigUIApplet");
		answerPrompt(PASSWORD);
		assertEquals(PASSWORD, console.getPassword("localhost"));
		Applet nfs = console._currentApplet;
		assertEquals("com.soltevo.admin.FilerNFSConfigUIApplet", nfs.getClass().getName());
		// Panel tasks are placed in the right panel, not in a frame of their own.
		assertSame(console._rightPanel, nfs.getParent());
		assertEquals("NFS", console._topPanel._taskLabel.getText());

		// another task replaces it, without a prompt now
		Applet sys = open("com.soltevo.admin.FilerSysconfigUIApplet");
		assertNotNull(sys);
		// The replaced applet is taken out of the panel.
		assertNull(nfs.getParent());

		// Help runs the browser stand-in, which logs the URL to /tmp/browser.log
		File log = new File("/tmp/browser.log");
		// The log's length is taken before pressing Help, so the wait ends once it grows, or after
		// 50 × 100 ms.
		long before = log.length();
		FVUtil.browserCmd = new File("stubs/bin/netscape").getAbsolutePath();
		press(console._topPanel, "Help");
		for (int n = 0; n < 50 && log.length() == before; n++)
			Thread.sleep(100);
		List lines = Files.readAllLines(log.toPath());
		assertEquals("file:/na_admin/help/sysconfig.html", lines.get(lines.size() - 1));
	}

	@Test
	public void anAppletFromAServerKeepsItsPortInTheUrlsItMakes() throws Exception {
		URL base = new URL("http://filer:8080/na_admin/");	// loaded from the filer's web server
		// getCodeBase is overridden to act as an applet loaded from port 8080; the port must stay
		// in the URL that is made.
		URL help = FVUtil.makeURL(new Applet() { public URL getCodeBase() { return base; } }, "/help/sysconfig.html");
		assertEquals("http://filer:8080/na_admin/help/sysconfig.html", help.toString());
	}
}

package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

public class FilerCIFSOnOffUIAppletTest {
	FilerCIFSOnOffUIApplet page;

	@After
	public void tearDown() {
		if (page != null) {	// as the console does when another task replaces the page
			page.stop();
			page.destroy();
		}
		stop();
	}

	/**
	 * This polls for up to about 15 seconds (150 x 100 ms). The final check is evaluated again, so
	 * a condition that turns true on the last sleep still passes.
	 */
	static void waitFor(BooleanSupplier cond) throws Exception {
		for (int n = 0; n < 150 && !cond.getAsBoolean(); n++)
			Thread.sleep(100);
		assertTrue(cond.getAsBoolean());
	}

	void waitStatus(String s) throws Exception {
		waitFor(() -> s.equals(page.status.getText()));
	}

	/** The page reloads its session list on every fifth poll: each check makes the next poll one. */
	void waitSessions(String s) throws Exception {
		waitFor(() -> {
			page.loadvalctr = 4;
			return s.isEmpty() ? page.sessions.getText().isEmpty() : page.sessions.getText().contains(s);
		});
	}

	FilerCIFSOnOffUIApplet open() throws Exception {
		return page = (FilerCIFSOnOffUIApplet)com.soltevo.console.ConsoleFixture.open(
			"com.soltevo.admin.FilerCIFSOnOffUIApplet");
	}

	@Test
	public void showsStateShutsDownAbortsAndStartsFromTheSetupFile() throws Exception {
		startLoggedIn();
		open();
		waitStatus("Up");	// the stand-in ran its setup file when it booted
		waitFor(() -> page.haltButton.isEnabled());
		waitSessions("127.0.0.1 (root)");

		page.delay.setText("5");
		press(page, "Shutdown CIFS");
		assertTrue(filer.run("cifs status").contains("shuts down in"));
		waitStatus("Coming Down");
		// The delay is in minutes and the remainder is shown as m:ss, 5:00 or 4:xx depending on
		// when the poll lands.
		waitFor(() -> page.delayrem.getText().matches("[45]:\\d\\d"));
		waitFor(() -> page.abortButton.isEnabled());
		press(page, "Abort Shutdown");
		assertEquals("CIFS server is running.\n", filer.run("cifs status"));
		waitStatus("Up");

		page.delay.setText("0");
		press(page, "Shutdown CIFS");
		assertEquals("CIFS not running.\n", filer.run("cifs status"));
		waitStatus("Down");
		waitSessions("");

		// each poll writes the filer's CIFS name back into the field: type right after one
		page.filername.setText("");
		waitFor(() -> page.filername.getText().length() > 0);
		Thread.sleep(300);
		page.filername.setText("STANDIN");
		press(page, "Start CIFS");
		assertTrue(filer.run("cifs sessions").startsWith("Server registers as 'STANDIN' in workgroup 'WORKGROUP'\nSecurity style PC"));
		waitStatus("Up");
		waitFor(() -> page.afterstartupcmds.isEmpty());	// comment, share and access of the file ran
		waitSessions("127.0.0.1 (root)");	// the same session shows again
		assertTrue(filer.run("cifs shares").contains("HOME"));

		// A fresh page reads the CIFS name from the filer again, so the name typed before Start
		// must persist.
		page.stop();
		open();
		waitStatus("Up");
		waitFor(() -> "STANDIN".equals(page.filername.getText()));
	}

	@Test
	public void statusRepliesSetTheTextTheButtonsAndTheStartCommand() throws Exception {
		startLoggedIn();
		open();
		waitStatus("Up");
		// A domstat of "0" (workgroup) is what lets the name fields be edited.
		waitFor(() -> "0".equals(page.domstat));	// in a workgroup: the names can be set
		page.stop();	// no more polling: replies are handed in below
		String stat = FilerCIFSOnOffUIApplet.statOid, delay = FilerCIFSOnOffUIApplet.delayOid;

		// Each update hands the page one reply. For status, 1 is Coming Down, 3 Coming Up, 7 up, 8
		// Down, and any other value is Unknown.
		page.update(null, stat, 0, 1, null);
		assertEquals("Coming Down", page.status.getText());
		assertTrue(page.abortButton.isEnabled() && !page.haltButton.isEnabled() && !page.startButton.isEnabled());
		page.update(null, delay, 0, 125, null);
		// The delay reply is in seconds: 125 shows as 2 minutes 5 seconds.
		assertEquals("2:05", page.delayrem.getText());
		page.update(null, stat, 0, 9, null);
		assertEquals("Unknown", page.status.getText());
		assertTrue(page.startButton.isEnabled() && !page.abortButton.isEnabled());
		page.update(null, stat, 0, 3, null);
		assertEquals("Coming Up", page.status.getText());
		page.update(null, stat, 0, 8, null);
		assertEquals("Down", page.status.getText());
		assertTrue(page.startButton.isEnabled() && page.filername.isEnabled());

		// Without the setup file the page has nothing to start from, so ContinueStart only alerts.
		new File(filer.root, "etc/.filerviewcifs.txt").delete();
		page.ContinueStart(null);
		assertEquals("CIFS is not configured.  Go to Configuration:CIFS and Save Changes.\n", lastAlert());

		write("etc/cifsconfig.cfg", "cifs setup -name N -domain D -security NTFS -w 10.0.0.9\r\n"
			+ "cifs comment \"c\"\r\ncifs shares -add S /vol/vol0 -comment x\r\ncifs access S everyone rwx\r\nsyslog x\r\n");
		Vector q = new Vector();
		// Only the parameters after the name and domain come back. The comment, shares and access
		// lines are queued for after start-up, and the syslog line is dropped.
		assertEquals("-security NTFS -w 10.0.0.9 ", page.getExistingParams(q));
		assertEquals(3, q.size());

		page.filername.setText("");
		page.DoStart();
		assertEquals("Both the domain name and filer name must be provided.\n", lastAlert());

		// Start pressed but the filer keeps answering "down": an alert after the fourth reply
		page.startpress = true;
		// Resetting the counter keeps earlier Down replies from being counted towards the four.
		page.downctr = 0;
		for (int i = 0; i < 3; i++)
			page.update(null, stat, 0, 8, null);
		assertFalse(lastAlert().startsWith("CIFS failed to start."));
		page.update(null, stat, 0, 8, null);
		assertTrue(lastAlert().startsWith("CIFS failed to start."));

		// "up" after the page stopped: the queued command runs once and the loop ends
		page.afterstartupcmds = new Vector();
		page.afterstartupcmds.addElement("cifs comment \"q\"\n");
		// The reply runs on its own thread with a bounded join, so a loop that never ended would
		// fail the test instead of hanging it.
		Thread t = new Thread(() -> page.update(null, stat, 0, 7, null));
		t.start();
		t.join(5000);
		assertFalse(t.isAlive());
		assertTrue(page.afterstartupcmds.isEmpty());
	}
}

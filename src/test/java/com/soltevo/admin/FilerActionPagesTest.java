/*
 * Drives the action pages opened through the console fixture, presses their buttons and checks the
 * alerts, the page fields, and what the filer fixture's own commands and files then show. Each
 * test starts logged in and stops the fixture afterwards, and several compare command output taken
 * before and after to show that refused actions changed nothing.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The pages that act: cluster failover, send autosupport, the volume manager. */
public class FilerActionPagesTest {
	@Before
	public void setUp() throws Exception {
		startLoggedIn();
	}

	@After
	public void tearDown() {
		// Runs after every test, failing or not, so the next setUp starts the fixture again.
		stop();
	}

	@Test
	public void clusterFailoverShowsStatusAndTheFilersReplies() throws Exception {
		FilerCFControlUIApplet a = (FilerCFControlUIApplet)open("com.soltevo.admin.FilerCFControlUIApplet");
		assertEquals("", a.partner.getText());	// "Cluster not configured": no partner to name
		// The status area holds exactly the output of cf status.
		assertEquals(filer.run("cf status"), a.cfStatus.getText());

		press(a, "Enable Takeover");
		assertEquals("cf enable: this filer has no partner.\n", lastAlert());
		press(a, "Initiate Takeover");
		assertEquals("cf takeover: this filer has no partner.\n", lastAlert());
		// The two refused commands leave the status text as the filer reports it.
		assertEquals(filer.run("cf status"), a.cfStatus.getText());
	}

	@Test
	public void autosupportQueuesTheMessage() throws Exception {
		FilerAutosupportUIApplet a = (FilerAutosupportUIApplet)open("com.soltevo.admin.FilerAutosupportUIApplet");
		// With autosupport left on, the send button starts enabled; the last test shows the
		// opposite.
		assertTrue(a.doitButton.isEnabled());
		a.subject.setText("disk 0a.17 is slow");
		press(a, "Send Mail");
		assertEquals("Autosupport message enqueued for delivery", lastAlert());
		// The subject reaching etc/messages shows the press did more than raise the alert.
		assertTrue(read("etc/messages").contains("autosupport: message 'disk 0a.17 is slow' queued for root@localhost"));
	}

	@Test
	public void volumesCreateSetOptionsAndGoOffline() throws Exception {
		FilerVolumeUIApplet a = (FilerVolumeUIApplet)open("com.soltevo.admin.FilerVolumeUIApplet");
		a.volname.setText("vol1");
		press(a, "OK");	// Create, raid group size 14, 2 disks of any size

		a.selectionGroup.setCurrent(a.optionsCheckbox);
		// The checkbox's action has to run as a click would before nosnap is chosen.
		act(a.optionsCheckbox, Boolean.TRUE);
		a.optionsGroup.setCurrent(a.nosnapCheckbox);
		press(a, "OK");

		a.selectionGroup.setCurrent(a.offlineCheckbox);
		press(a, "OK");
		// No alert means the create, option and offline presses were all accepted.
		assertNull(lastAlert());

		FilerVolumeStatusUIApplet s = (FilerVolumeStatusUIApplet)open("com.soltevo.admin.FilerVolumeStatusUIApplet");
		assertTrue(s.volstatus.getText().contains("\n           vol1 offline    normal            nosnap=on\n"));
		assertTrue(filer.run("vol status -r").contains("data      0a.20   vol1"));
	}

	@Test
	public void volumePageSendsNothingWithoutAnOptionAndShowsRefusals() throws Exception {
		FilerVolumeUIApplet a = (FilerVolumeUIApplet)open("com.soltevo.admin.FilerVolumeUIApplet");
		// Taken before any press, so the two later comparisons prove the refusals and the failed
		// create changed no volume.
		String before = filer.run("vol status -v");
		a.volname.setText("vol0");
		a.selectionGroup.setCurrent(a.optionsCheckbox);
		act(a.optionsCheckbox, Boolean.TRUE);	// clears the raid group size; option None
		press(a, "OK");
		// With no option chosen, OK sends nothing and so raises no alert.
		assertNull(lastAlert());

		a.selectionGroup.setCurrent(a.destroyCheckbox);
		act(a.volname, "vol0");	// Enter in the name field sends nothing; OK does
		assertNull(lastAlert());
		press(a, "OK");
		assertEquals("vol destroy: Volume vol0 is the root volume or is online; take it offline first.", lastAlert());
		a.selectionGroup.setCurrent(a.offlineCheckbox);
		press(a, "OK");
		assertEquals("vol offline: Cannot take the root volume offline.", lastAlert());
		assertEquals(before, filer.run("vol status -v"));

		a.selectionGroup.setCurrent(a.createAutoCheckbox);	// 9 disks of 18GB: "9@18"
		a.volname.setText("vol1");
		a.ndisks.setText("9");
		a.diskSize.select("18GB");
		press(a, "OK");
		// Nine disks of that size are more than the spares.
		assertTrue(lastAlert().startsWith("vol create: not enough spare disks"));
		assertEquals(before, filer.run("vol status -v"));
	}

	@Test
	public void pagesShowTheirOwnMessagesWhenDisabledOrTheFilerIsGone() throws Exception {
		synchronized (filer) {
			// The registry is written holding the filer object's monitor, as other code
			// synchronized on it would.
			filer.registry.put("options.autosupport.enable", "off");
		}
		FilerAutosupportUIApplet a = (FilerAutosupportUIApplet)open("com.soltevo.admin.FilerAutosupportUIApplet");
		assertEquals("Autosupport is disabled.  Use the Autosupport page to enable it.", a.subject.getText());
		assertFalse(a.doitButton.isEnabled());

		FilerStatusUIApplet s = (FilerStatusUIApplet)open("com.soltevo.admin.FilerStatusUIApplet");
		// With the filer stopped, Reload fails and the page clears its fields rather than keeping
		// old values.
		filer.stop();
		press(s, "Reload");
		assertEquals("Error communicating with filer.", lastAlert());
		assertEquals("", s.uptime.getText());
		assertEquals("", s.df.getText());
		FilerCIFSStatUIApplet c = (FilerCIFSStatUIApplet)open("com.soltevo.admin.FilerCIFSStatUIApplet");
		// This page shows its own text in its fields rather than an alert.
		assertEquals("not available", c._totalOpsData.getText());
		assertEquals("not available", c._diffOpsData.getText());
		open("com.soltevo.admin.FilerDiskStatusUIApplet");
		assertEquals("Error communicating with filer.", lastAlert());	// the empty areas load without a failure
	}
}

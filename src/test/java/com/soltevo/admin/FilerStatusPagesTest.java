/*
 * Opens each status page through the console and compares its text areas with what the filer
 * returns for the same commands. It then changes the filer and presses Reload or Refresh to see
 * the page follow. Expected text is mostly built from filer.run output rather than fixed strings.
 * The checks therefore pin how the page transforms that output, such as trimming it or dropping
 * its header line, rather than its exact content.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.util.StringTokenizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The pages that show command output: disk, filer, CIFS session, CIFS statistics and volume status. */
public class FilerStatusPagesTest {
	@Before
	public void setUp() throws Exception {
		// Each test starts from a logged-in console, which tearDown stops.
		startLoggedIn();
	}

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void diskStatusShowsRaidVolumesDfAndDisks() throws Exception {
		FilerDiskStatusUIApplet a = (FilerDiskStatusUIApplet)open("com.soltevo.admin.FilerDiskStatusUIApplet");
		// The RAID and disk views are the command output with only the surrounding whitespace
		// trimmed.
		assertEquals(filer.run("vol status -r").trim(), a.sysconfigr.getText());
		assertEquals(filer.run("vol status -d").trim(), a.sysconfigd.getText());
		String v = a.sysconfigv.getText();	// vol status -v shifted left, a blank line, df
		assertTrue(v, v.startsWith("Volume State") && v.contains("\n  vol0 online")
			&& v.contains("\n\n\nFilesystem") && v.contains("/vol/vol0/.snapshot"));

		// A new volume changes every view, so Reload has to re-run the commands for the RAID text
		// and the df listing to show it.
		filer.run("vol create vol1 2");
		press(a, "Reload");
		assertEquals(filer.run("vol status -r").trim(), a.sysconfigr.getText());
		assertTrue(a.sysconfigv.getText().contains("/vol/vol1/"));
	}

	@Test
	public void statusShowsUptimeNetstatAndDf() throws Exception {
		FilerStatusUIApplet a = (FilerStatusUIApplet)open("com.soltevo.admin.FilerStatusUIApplet");
		// The pattern accepts, for example, "9:05am up 2 days, 0 NFS ops" followed by anything.
		assertTrue(a.uptime.getText(), a.uptime.getText().matches("\\d+:\\d\\d[ap]m up .*, \\d+ NFS ops.*"));
		assertTrue(a.netstati.getText().startsWith("\nlo "));	// the header line is dropped
		// Like the netstat view, the df view begins with a newline where the dropped header line
		// ended.
		assertTrue(a.df.getText().startsWith("\n/vol/vol0/ "));

		filer.run("vol create vol1 2");
		press(a, "Reload");
		assertTrue(a.df.getText().contains("\n/vol/vol1/ "));
	}

	@Test
	public void cifsSessionsListsTheFilersClients() throws Exception {
		FilerCIFSSessionsUIApplet a = (FilerCIFSSessionsUIApplet)open("com.soltevo.admin.FilerCIFSSessionsUIApplet");
		a.filerManager.getRegistryValue("options.cifs.idle_timeout");	// the console uses the API
		// Reload follows the API call so the page re-reads the session list after that call.
		press(a, "Reload");
		assertEquals("\n127.0.0.1 (root)                     0       0", a.sessions.getText());

		filer.run("cifs terminate");	// "CIFS not running.": no sessions
		press(a, "Reload");
		// With CIFS down the page shows an empty area, not the filer's message.
		assertEquals("", a.sessions.getText());
	}

	/** The stand-in's counts of "cifs stat", each padded to 10 columns, in the page's order. */
	static String counts() {
		String s = "";
		// The output is read as name and count pairs: each first token is skipped and each second
		// is right-aligned in 10 columns. For example, a count of 12 becomes eight spaces then
		// "12". An odd token count makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(filer.run("cifs stat"));
		while (st.hasMoreTokens()) {
			st.nextToken();
			s += String.format("%10s", st.nextToken());
		}
		return s;
	}

	@Test
	public void cifsStatShowsTotalsAndTheChangeSinceTheLastRefresh() throws Exception {
		FilerCIFSStatUIApplet a = (FilerCIFSStatUIApplet)open("com.soltevo.admin.FilerCIFSStatUIApplet");
		assertEquals("   GetAttr      Read     Write      Lock   Open/Cl    Direct     Other", a._totalOpsHeader.getText());
		assertEquals(counts(), a._totalOpsData.getText());
		// Right after opening, the totals and the previous reading are the same, so every
		// difference is 0.
		assertEquals("         0         0         0         0         0         0         0", a._diffOpsData.getText());

		a.filerManager.getRegistryValue("options.cifs.idle_timeout");	// one getatr
		press(a, " Refresh ");
		assertEquals(counts(), a._totalOpsData.getText());
		// Each difference is the new totals minus the previous reading's: the one registry read
		// adds 1 to GetAttr and nothing else.
		assertEquals("         1         0         0         0         0         0         0", a._diffOpsData.getText());
	}

	@Test
	public void volumeStatusShowsEachView() throws Exception {
		FilerVolumeStatusUIApplet a = (FilerVolumeStatusUIApplet)open("com.soltevo.admin.FilerVolumeStatusUIApplet");
		String out = filer.run("vol status");
		// The plain view drops the output's first line. substring from the first newline keeps
		// that newline, so the text starts with "\n".
		assertEquals(out.substring(out.indexOf('\n')), a.volstatus.getText());

		a.optionsGroup.setCurrent((Checkbox)find(a, Checkbox.class, 1));	// RAID Info
		press(a, "Reload");
		// Unlike the plain view, the RAID view keeps the whole output, first line included.
		assertEquals(filer.run("vol status -r"), a.volstatus.getText());
		assertTrue(a.header.getText().startsWith("RAID Disk"));

		filer.run("vol create vol1 2");
		a.optionsGroup.setCurrent((Checkbox)find(a, Checkbox.class, 0));	// Verbose
		press(a, "Reload");
		out = filer.run("vol status -v");
		// The verbose view again drops only the first line, and reflects the volume created since
		// the last Reload.
		assertEquals(out.substring(out.indexOf('\n')), a.volstatus.getText());
		assertTrue(out.contains("vol1 online"));
	}
}

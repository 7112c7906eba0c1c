package com.soltevo.console;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules setValue applies to the values the settings pages send, against the stand-in. */
public class RealFilerManagerRulesTest {
	RealFilerManager m;

	@Before
	public void setUp() throws Exception {
		startLoggedIn();
		// This manager is given the console; the licence test reads the error from saveChanges as
		// the console's last alert.
		m = new RealFilerManager("localhost", PASSWORD, console);
	}

	@After
	public void tearDown() {
		stop();
	}

	/** The refusal's message (and the value it forces back), or null when the value is taken. */
	String refusal(String att, String value) throws Exception {
		// Read first so a refusal can be checked to have left the value unchanged.
		String before = m.getValue(att);
		try {
			m.setValue(att, value);
			return null;
		} catch (ConfigValueException e) {
			assertEquals(before, m.getValue(att));
			// forceValue is the value the page is set back to; e.g. enabling DNS with no domain
			// yields the message plus " / off".
			return e.getMessage() + (e.forceValue == null ? "" : " / " + e.forceValue);
		}
	}

	static String reg(String key) {
		synchronized (filer) {
			return filer.registry.get(key);
		}
	}

	@Test
	public void numbersOutOfRangeAreRefused() throws Exception {
		// A value of 1 and a non-number get the same message from this rule.
		assertEquals("RAID Timeout must be an integer greater than 1", refusal("options.raid.timeout", "1"));
		assertEquals("RAID Timeout must be an integer greater than 1", refusal("options.raid.timeout", "two"));
		assertEquals("RAID Timeout must be an integer (1-10)", refusal("options.raid.reconstruct_speed", "11"));
		assertEquals("Maximum Directory File Size must be an integer greater than 0", refusal("options.wafl.maxdirsize", "0"));
		assertEquals("Request Timeout must be an integer greater than 0", refusal("options.httpd.timeout", "0"));
		assertEquals("Maximum Log File Size must be an integer greater than or equal to 0",
			refusal("options.httpd.log.max_file_size", "-1"));
		// Refused values leave nothing unsaved.
		assertFalse(m.unsavedChanges());
		assertNull(refusal("options.raid.timeout", "2"));
		assertNull(refusal("options.httpd.log.max_file_size", "0"));
		m.saveChanges();
		// The refused 11 never reached the registry, so reconstruct_speed still reads 4.
		assertEquals("2 0 4", reg("options.raid.timeout") + " " + reg("options.httpd.log.max_file_size") + " "
			+ reg("options.raid.reconstruct_speed"));
	}

	@Test
	public void dnsAndNisNeedTheirDomainAndServersFirst() throws Exception {
		// Enabling DNS is checked first against the domain, then against the servers; each refusal
		// forces the switch back to off.
		assertEquals("Must specify DNS Domain before DNS can be enabled. / off", refusal("options.dns.enable", "on"));
		assertNull(refusal("options.dns.domainname", "example.com"));
		// An empty first server is taken, but it does not count as a server for enabling DNS.
		assertNull(refusal("dns.server1", ""));
		assertEquals("Must specify at least one DNS Server before DNS can be enabled. / off", refusal("options.dns.enable", "on"));
		String notDotted = "Must be a valid IP Address in decimal dot notation.";
		// Each of these is refused: three parts, a part above 255, and a trailing dot.
		assertEquals(notDotted, refusal("dns.server2", "10.0.0"));
		assertEquals(notDotted, refusal("dns.server2", "10.0.0.256"));
		assertEquals(notDotted, refusal("dns.server2", "10.0.0.1."));
		assertNull(refusal("dns.server2", "127.0.0.2"));
		assertNull(refusal("options.dns.enable", "on"));
		assertEquals("Must specify NIS Domain before NIS can be enabled. / off", refusal("options.nis.enable", "on"));
		m.saveChanges();
		// Only the non-empty server reaches resolv.conf.
		assertEquals("nameserver 127.0.0.2\n", read("etc/resolv.conf"));
		assertEquals("on example.com off", reg("options.dns.enable") + " " + reg("options.dns.domainname") + " "
			+ reg("options.nis.enable"));
	}

	@Test
	public void protocolsNeedALicenceThatTheStandInNeverGives() throws Exception {
		assertEquals("NFS must be licensed before it can be enabled / off", refusal("nfs.enable", "on"));
		assertEquals("CIFS must be licensed before it can be enabled / off", refusal("cifs.enable", "on"));
		assertEquals("HTTP must be licensed before it can be enabled / off", refusal("options.httpd.enable", "on"));
		// The licence field takes any text; the code is only rejected when saveChanges runs
		// "license add" on the filer.
		assertNull(refusal("nfs.license", "ABCDEFG"));
		m.saveChanges();
		assertEquals("Error occured running 'license add': license add: ABCDEFG: invalid license code.", lastAlert());
		// After the failed add the value reads back as not licensed, and NFS stays stopped.
		assertEquals("not licensed", m.getValue("nfs.license"));
		assertEquals("NFS server is not running.\n", filer.run("nfs status"));
	}
}

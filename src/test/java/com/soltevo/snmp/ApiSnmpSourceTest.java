package com.soltevo.snmp;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.admin.FilerApplet;
import com.soltevo.console.FilerManager;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

public class ApiSnmpSourceTest {
	static final String CIFS_STATE = ".1.3.6.1.4.1.789.1.1000.1.2.9.0", GROUP = ".1.3.6.1.4.1.789.1.1000.1.2.12.0",
		UNKNOWN = ".1.3.6.1.4.1.789.1.99.0";

	@After
	public void tearDown() {
		stop();
	}

	Hashtable got = new Hashtable();	// oid -> "timeDelta value displayString"
	int[] xacts = new int[2];

	SnmpSourceCallback cb = (s, oid, delta, value, str) -> got.put(oid, delta + " " + value + " " + str);
	SnmpSourceXactCallback xcb = new SnmpSourceXactCallback() {
		public void startTransaction(SnmpSource s) { xacts[0]++; }
		public void endTransaction(SnmpSource s) { xacts[1]++; }
	};

	@Test
	public void repliesReachTheCallbacksAndFailuresSetTheFlags() throws Exception {
		startLoggedIn();
		FilerManager fm = ((FilerApplet)open("com.soltevo.admin.FilerSysconfigUIApplet")).filerManager;
		SnmpSource src = SnmpSourceSwitch.newSnmpSource(fm);
		assertTrue(src instanceof ApiSnmpSource);
		src.addVariable(CIFS_STATE, cb);
		src.addVariable(GROUP, cb);
		src.addVariable(UNKNOWN, cb);
		src.addXactCallback(xcb);

		src.send();	// numbers come with no text, text with -1; what the filer lacks is skipped
		long t1 = src.upTime();
		assertTrue(t1 > 0 && !src.timedOut() && !src.stopped());
		// The first reply's delta equals the uptime itself, since no earlier reply came.
		assertEquals(t1 + " 7 null", got.get(CIFS_STATE));
		assertEquals(t1 + " -1 WORKGROUP", got.get(GROUP));
		assertFalse(got.containsKey(UNKNOWN));

		SnmpSource copy = SnmpSourceSwitch.copySnmpSource(src);	// shares what was registered
		copy.send();
		// The delta is the time since the first send, so the OID's last timestamp is shared by the
		// copy too.
		assertEquals((copy.upTime() - t1) + " 7 null", got.get(CIFS_STATE));
		// Two sends so far; each reached the shared transaction callback once.
		assertEquals(2, xacts[1]);

		got.clear();
		fm.setPassword("wrong");	// status 3: no values, and not a timeout
		copy.send();
		// A refused password is neither a timeout nor a stop.
		assertTrue(got.isEmpty() && !copy.timedOut() && !copy.stopped());
		fm.setPassword(PASSWORD);

		filer.stop();	// status 5 with a message: timed out and stopped, still one whole transaction
		copy.send();
		assertTrue(got.isEmpty() && copy.timedOut() && copy.stopped());
		// Four sends and four whole transactions, counting the refused one and the failed one.
		assertEquals(4, xacts[0]);
		assertEquals(4, xacts[1]);
	}

	@Test
	public void onlyNewerTimestampsPassAndALowerOneRestartsTheCount() {
		SnmpSourceOID oid = new SnmpSourceOID(null, CIFS_STATE);
		oid.addCallback(cb);
		oid.update(100, 1, null);
		assertEquals("100 1 null", got.get(CIFS_STATE));
		oid.update(100, 2, null);
		// Neither 100 nor 0 is newer than 100, so both are dropped.
		oid.update(0, 3, null);
		assertEquals("100 1 null", got.get(CIFS_STATE));
		oid.update(40, 4, null);	// the filer rebooted: dropped, but the next counts from it
		assertEquals("100 1 null", got.get(CIFS_STATE));
		oid.update(70, 5, null);
		// 70 counts from the 40 that was dropped: 70 - 40 = 30.
		assertEquals("30 5 null", got.get(CIFS_STATE));
	}
}

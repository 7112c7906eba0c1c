/*
 * Calls the snapshot, date and passwd command modules directly against the filer started before
 * each test. Each test checks the values the module parses, compares them with what filer.run
 * reports, and checks that the filer's refusals come back as exceptions carrying its text.
 */
package com.soltevo.cmd;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.console.RealFilerManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The command modules the task pages rest on, against the stand-in filer. */
public class TaskModulesTest {
	RealFilerManager fm;

	@Before
	public void setUp() throws Exception {
		fm = startFiler();
	}

	@After
	public void tearDown() {
		stop();
	}

	static String join(String[] a) {
		return String.join("|", a);
	}

	@Test
	public void snapshotModuleParsesListsScheduleAndReserve() throws Exception {
		SnapshotCmdModule s = new SnapshotCmdModule(fm, null);	// no volume named: the root volume
		String[][] l = s.getList();
		assertEquals(2, l.length);
		// In each row, columns 0 to 3 read "0" and column 5 is the name. Column 4 is a date to the
		// hour, and column 6 is the whole listing line.
		assertEquals("0|0|0|0|hourly.0", join(new String[] {l[0][0], l[0][1], l[0][2], l[0][3], l[0][5]}));
		assertTrue(l[0][4].matches("\\w{3} \\d\\d \\d\\d:00"));
		assertTrue(l[0][6].endsWith("  hourly.0"));
		// The schedule is weekly, nightly, hourly and then the hours.
		assertEquals("0|2|6|8,12,16,20", join(s.getSched()));
		assertEquals("20", s.getReserve()[0]);
		assertTrue(s.getReserve()[1].matches("\\d+"));

		// an hourly count with no hours: every hour; no hourly count: no hours
		s.setSchedule("1", "2", "3", "");
		assertEquals("Volume vol0: 1 2 3\n", filer.run("snap sched vol0"));
		// Reading back a schedule with no hours gives all 24 of them.
		assertEquals("1|2|3|0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23", join(s.getSched()));
		s.setSchedule("1", "2", "0", "5");
		// An hourly count of 0 drops the hours given.
		assertEquals("1|2|0|", join(s.getSched()));

		// the filer's refusals come back as the module's errors
		s.createNow("x");
		try {
			s.createNow("x");
			fail();
		} catch (CmdParserException e) {
			assertEquals("Error occured running 'snap create': snap create: Snapshot x exists or is not a valid name.", e.getMessage());
		}
		s.rename("x", "y");
		try {
			s.rename("x", "z");
			fail();
		} catch (CmdParserException e) {
			assertEquals("Error occured running 'snap rename': snap rename: No such snapshot x.", e.getMessage());
		}
		s.delete("y");
		try {
			s.delete("y");
			fail();
		} catch (CmdParserException e) {
			assertEquals("Error occured running 'snap delete': snap delete: No such snapshot y.", e.getMessage());
		}
		try {
			s.setReserve(101);
			fail();
		} catch (CmdParserException e) {
			assertEquals("Error occured running 'snap reserve': snap reserve: reserve must be 0 to 100 percent.", e.getMessage());
		}
		try {
			new SnapshotCmdModule(fm, "nosuch").getList();
			fail();
		} catch (CmdParserException e) {
			// An unknown volume gives a message without the filer's text.
			assertEquals("Error occured running 'snap list'", e.getMessage());
		}
		// None of the failed calls changed vol0's two snapshots.
		assertEquals(2, s.getList().length);
	}

	@Test
	public void dateModuleSetsTheClockAndReportsBadDatesAndRdate() throws Exception {
		DateCmdModule d = new DateCmdModule(fm);
		d.setDate("Sun Sep 3 09:12:19 GMT 1998");	// the filer echoes the new date
		// The weekday given is not kept; the filer reports Thu.
		assertTrue(d.getDate().startsWith("Thu Sep 3 09:12:"));

		String format = "Unknown date format (expecting something like 'Sun Sep 13 09:12:19 GMT 1998')";
		// The cases are a date without time or year, an unknown month, and Feb 30.
		String[] bad = {"Sun Sep 13", "Sun Smarch 13 09:12:19 GMT 1999", "Sun Feb 30 09:12:19 GMT 1999"};
		for (int i = 0; i < bad.length; i++) {
			try {
				d.setDate(bad[i]);
				fail();
			} catch (CmdParserException e) {
				assertEquals(format, e.getMessage());
			}
		}
		// The year is still 1998, so no bad date reached the clock.
		assertTrue(d.getDate().endsWith(" 1998"));
		try {
			d.doRDate("127.0.0.1");
			fail();
		} catch (CmdParserException e) {
			assertTrue(e.getMessage().startsWith("rdate: 127.0.0.1: "));
		}
	}

	@Test
	public void passwdModuleChangesThePasswordOrReportsSorry() throws Exception {
		PasswdCmdModule p = new PasswdCmdModule(fm);
		p.changePassword("longsecret1");
		assertEquals("longsecret1", filer.getRootPassword());
		// rsh sends 8 characters, so a wrong old password past them signs in; passwd then says Sorry
		fm.setPassword("longsecrXX");
		try {
			p.changePassword("other");
			// Because passwd answers Sorry, the filer's password stays unchanged, as checked
			// below.
			fail();
		} catch (AuthException e) {
		}
		assertEquals("longsecret1", filer.getRootPassword());
	}
}

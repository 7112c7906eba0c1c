package com.soltevo.cmd;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.console.RealFilerManager;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The parsers and commands the list pages rest on, against the stand-in filer. */
public class ListModulesTest {
	RealFilerManager fm;

	@Before
	public void setUp() throws Exception {
		fm = startFiler();
	}

	@After
	public void tearDown() {
		stop();
	}

	/** Each row as its class name and its columns (or its text). */
	static String shape(Vector rows) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			LineObject o = (LineObject)rows.elementAt(i);
			// Rows without columns (comment, blank and EOF lines) are shown by their trimmed list
			// text.
			b.append(o.getClass().getSimpleName()).append(' ').append(o.cols != null ? String.join("|", o.cols) : o.listString().trim()).append('\n');
		}
		return b.toString();
	}

	@Test
	public void fileModulesParseAndWriteTheirFiles() throws Exception {
		// translations: a '#' starts the comment, words past the third are dropped, comment-only lines stay
		write("etc/httpd.translations", "pass /a/*\t# c\nfail /b/* x y z\n\n#only\n");
		TranslationsFileModule t = new TranslationsFileModule(fm);
		Vector v = t.LoadFromFiler();
		// The blank line is dropped, and of "x y z" only "x" survives as the third column.
		assertEquals("translationsLine pass|/a/*||# c\ntranslationsLine fail|/b/*|x|\ncommentLine #only\nEOFLine \n", shape(v));
		t.SaveToFiler(v);
		assertEquals("pass /a/* \t# c\nfail /b/* x\n#only\n", read("etc/httpd.translations"));

		// quotas: the leading header is skipped, short type codes are expanded, an incomplete line is kept as a comment
		write("etc/quotas", "# target\n# ---\n* user@/vol/vol0 50M\njoe u 1K 2K # joe\n/vol/vol0/q t 1G\nsue g@/vol/vol0\n");
		QuotasFileModule q = new QuotasFileModule(fm);
		assertEquals("quotasLine *|user@/vol/vol0|50M||\nquotasLine joe|user|1K|2K|# joe\nquotasLine /vol/vol0/q|tree|1G||\n"
			+ "commentLine sue\tgroup@/vol/vol0\t\t \nEOFLine \n", shape(q.LoadFromFiler()));
		new File(filer.root, "etc/quotas").delete();
		// Unlike hosts, a missing quotas file is no error: the result is only the EOFLine.
		assertEquals("EOFLine \n", shape(q.LoadFromFiler()));

		// syslog: the action row comes before its selectors; saving joins them with ';' and a tab
		write("etc/syslog.conf", "# c\n \n*.err;kern.*\t/dev/console\n");
		SyslogFileModule s = new SyslogFileModule(fm);
		v = s.LoadFromFiler();
		// Selector columns are |level|facility, and each ';'-separated part of "*.err;kern.*" is
		// its own row. A line of one space is kept as a blankLine.
		assertEquals("commentLine # c\nblankLine \nactionLine /dev/console\nselectorLine |err|*\nselectorLine |*|kern\nEOFLine \n", shape(v));
		assertEquals("/dev/console", SyslogFileModule.getAction((LineObject)v.elementAt(2)));
		// A selector row resolves to its action row's action, the same as the action row itself.
		assertEquals("/dev/console", SyslogFileModule.getAction((LineObject)v.elementAt(4)));
		// Index 5 is after the last selector and before the EOFLine; the new row's parent is the
		// action row at index 2.
		v.insertElementAt(SyslogFileModule.Construct("crit", "auth,user", (LineObject)v.elementAt(2)), 5);
		s.SaveToFiler(v);
		// The blank line of one space is written back empty.
		assertEquals("# c\n\n*.err;kern.*;auth,user.crit\t/dev/console\n", read("etc/syslog.conf"));

		// a file the filer cannot give, or a refused password, is an error with the filer's message
		try {
			new RWFileCmdModule(fm).readFile("/etc/none");
			fail();
		} catch (CmdParserException e) {
			assertEquals("Unable to read, msg=Unable to open /etc/none: No such file or directory", e.getMessage());
		}
		try {
			// A manager with the wrong password fails on authentication before anything is
			// written.
			new RWFileCmdModule(new RealFilerManager("localhost", "wrong")).writeFile("/etc/quotas", "");
			fail();
		} catch (CmdParserException e) {
			assertEquals("Unable to write, msg=Authentication error", e.getMessage());
		}
	}

	@Test
	public void commandModulesReadTheFilersTables() throws Exception {
		filer.run("qtree create /vol/vol0/q2");
		// The volume's own row has an empty qtree name; the created q2 comes last.
		assertEquals("qtreeLine vol0||unix|enabled\nqtreeLine vol0|home|ntfs|disabled\nqtreeLine vol0|q2|unix|enabled\n",
			shape(new QtreeCmdModule(fm).LoadFromFiler()));

		// cifs shares: option rows set the share's fields, access rows (three tabs) belong to the share above
		CIFSSharesCmdModule c = new CIFSSharesCmdModule(fm);
		// The fourth and fifth arguments come back as the share's maxusers and forcegroup.
		c.NewShare("S2", "/vol/vol0", "two words", "3", "g");
		c.NewAccess("S2", true, "grp", "rwx");
		Vector v = c.LoadFromFiler();
		assertEquals("CIFSShare HOME /vol/vol0/home Default Share\nCIFSAccess everyone / Full Control\nCIFSShare S2 /vol/vol0 two words\n"
			+ "CIFSShareOpt ... user limit=3\nCIFSShareOpt ... forcegroup=g\nCIFSAccess everyone / Full Control\n"
			+ "CIFSAccess grp{g} / Change\n", shape(v));
		CIFSShare s = (CIFSShare)v.elementAt(2);
		CIFSAccess g = (CIFSAccess)v.elementAt(6);
		assertEquals("3 g", s.maxusers + " " + s.forcegroup);
		// An access row's parent is the share row above it, and rights "rwx" read back as Change.
		assertEquals("grp true Change " + s.name, g.usergroup + " " + g.isgroup + " " + g.rights + " " + ((CIFSShare)g.parent).name);
		filer.run("cifs terminate");
		try {
			// Once CIFS is stopped, loading is an error rather than an empty list.
			c.LoadFromFiler();
			fail();
		} catch (CmdParserException e) {
			assertEquals("CIFS is not running", e.getMessage());
		}

		// ifconfig: ether rows follow their interface, masks become dotted, vh aliases follow vh
		IfconfigCmdModule i = new IfconfigCmdModule(fm);
		i.addAlias("vh", "localhost", null, null);
		assertEquals("ifLine lo|UP,LOOPBACK,RUNNING,MULTICAST|1500\ninetLine |127.0.0.1|255.0.0.0|127.255.255.255\n"
			+ "ifLine e0|UP,BROADCAST,RUNNING,MULTICAST|1500\netherLine 00:a0:98:00:00:01|100tx-fd-up\n"
			+ "inetLine |127.0.0.1|255.0.0.0|127.255.255.255\nifLine vh|UP,BROADCAST,RUNNING,MULTICAST|1500\n"
			+ "inetLine |127.0.0.1|255.255.255.0|127.0.0.255\n", shape(i.LoadFromFiler()));
		i.Ifconfig("e0", "127.0.0.1", "255.0.0.0", null, null, null, "down", "trusted");
		// "down" drops UP and RUNNING from e0's flags.
		assertTrue(filer.run("ifconfig e0").startsWith("e0: flags=8002<BROADCAST,MULTICAST>"));
		try {
			i.removeAlias("e0", "localhost");
			fail();
		} catch (CmdParserException e) {
			// The filer's message comes through as is, with its trailing newline.
			assertEquals("ifconfig: localhost: no such alias on e0\n", e.getMessage());
		}
	}

	@Test
	public void quotaCommandsFollowTheFilersQuotaState() throws Exception {
		filer.run("vol create vol1 2");
		VolumeCmdModule vm = new VolumeCmdModule(fm);
		assertEquals("vol0 vol1 vol0", String.join(" ", vm.getVolumeNames()) + " " + vm.getRootVolumeName());
		filer.run("vol offline vol1");
		// An offline volume is no longer among the names.
		assertEquals(1, vm.getVolumeNames().length);

		QuotaCmdModule q = new QuotaCmdModule(fm, null);
		assertFalse(q.getEnabled());
		q.setEnabled(true);
		assertTrue(q.getEnabled());
		assertTrue(q.resize());
		write("etc/quotas", read("etc/quotas") + "/vol/vol0 tree 1G\n");
		assertFalse(q.resize());
		q.qtree("/vol/vol0/home");	// exists: accepted
		try {
			q.qtree("x");
			fail();
		} catch (CmdParserException e) {
			// The error names the quota command and carries the filer's reply.
			assertEquals("Error occured running 'quota qtree x': qtree create: x: not a path under /vol.", e.getMessage());
		}
		// quota on without /etc/quotas writes an empty one first
		q.setEnabled(false);
		new File(filer.root, "etc/quotas").delete();
		q.setEnabled(true);
		assertTrue(read("etc/quotas").startsWith("# Quota Target"));
		try {
			new QuotaCmdModule(fm, "vol9").setEnabled(false);	// no such volume
			fail();
		} catch (CmdParserException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Error occured running 'quota off' err="));
		}
		try {
			// vol1 is offline, so the quota output has no line for it.
			new QuotaCmdModule(fm, "vol1").getEnabled();
			fail();
		} catch (CmdParserException e) {
			assertEquals("Didn't find volume=vol1 in quota output!?", e.getMessage());
		}
	}
}

/*
 * Checks that each /etc file module reads its file into rows of LineObjects and writes those rows
 * back in its own layout. Each test writes a file into the filer's tree, loads it, compares the
 * rows' class names and columns, saves, and compares the file text again. Further cases check the
 * rsh standard input used by wrfile, and how read, write and exportfs failures surface as
 * CmdParserException.
 */
package com.soltevo.cmd;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.console.RealFilerManager;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The /etc file parsers of the list pages, reading and writing through the stand-in's rdfile/wrfile. */
public class FileModulesTest {
	RealFilerManager fm;

	@Before
	public void setUp() throws Exception {
		fm = startFiler();
	}

	@After
	public void tearDown() {
		stop();
	}

	/** One "class:col|col" line per LineObject. */
	static String rows(Vector v) {
		String s = "";
		for (int i = 0; i < v.size(); i++) {
			LineObject lo = (LineObject)v.elementAt(i);
			// EOFLine has no columns, so it prints as "EOFLine:".
			s += lo.getClass().getSimpleName() + ":" + String.join("|", lo.cols) + "\n";
		}
		return s;
	}

	@Test
	public void hostsEquivAndPrefixesSplitFieldsAndComments() throws Exception {
		write("etc/hosts", "# top\n10.0.0.1  alpha a1 a2 # first\n\n10.0.0.2\tbeta\n");
		HostsFileModule hosts = new HostsFileModule(fm);
		Vector v = hosts.LoadFromFiler();
		// The blank line yields no row. Extra host names stay together in one column with their
		// spaces. A line without a comment gets empty columns.
		assertEquals("commentLine:# top\nhostsLine:10.0.0.1|alpha|a1 a2|# first\nhostsLine:10.0.0.2|beta||\nEOFLine:\n",
			rows(v));
		hosts.SaveToFiler(v);
		// Saving joins columns with tabs, so empty aliases and comments leave trailing tabs.
		assertEquals("# top\n10.0.0.1\talpha\ta1 a2\t# first\n10.0.0.2\tbeta\t\t\n", read("etc/hosts"));

		// a host alone trusts root; words after the user become a comment
		write("etc/hosts.equiv", "# eq\nh1\nh2 u2\nh3 u3 more words\nh4 # note\n");
		EquivFileModule equiv = new EquivFileModule(fm);
		v = equiv.LoadFromFiler();
		// h1 alone gets user root; h3's words after the user become "# more words".
		assertEquals("commentLine:# eq\nequivLine:h1|root|\nequivLine:h2|u2|\nequivLine:h3|u3|# more words\n"
			+ "equivLine:h4|root|# note\nEOFLine:\n", rows(v));
		equiv.SaveToFiler(v);
		assertEquals("# eq\nh1\troot\t\nh2\tu2\t\nh3\tu3\t# more words\nh4\troot\t# note\n", read("etc/hosts.equiv"));

		write("etc/httpd.hostprefixes", "# p\n/a  host1 host2 # c\n/b\n");
		PrefixesFileModule prefixes = new PrefixesFileModule(fm);
		v = prefixes.LoadFromFiler();
		assertEquals("commentLine:# p\nprefixLine:/a|host1 host2|# c\nprefixLine:/b||\nEOFLine:\n", rows(v));
		prefixes.SaveToFiler(v);
		assertEquals("# p\n/a\thost1 host2\t# c\n/b\t\t\n", read("etc/httpd.hostprefixes"));
	}

	@Test
	public void exportsOptionsBecomeLinesUnderTheirExportAndAreWrittenBack() throws Exception {
		write("etc/exports", "/vol/vol0\t-ro,anon=0,sec=sys,root=a:b # c\n/vol/x -rw=h1:h2,access=h3\n/vol/y\n");
		ExportsFileModule exports = new ExportsFileModule(fm);
		Vector v = exports.LoadFromFiler();
		// Each host in an option list gets its own row. ro or rw and anon move into the export
		// line, and anon is 65534 when none is given.
		assertEquals("exportsLine:/vol/vol0|ro|0|# c\noptionListLine:sec|sys\noptionListLine:root|a\n"
			+ "optionListLine:root|b\nexportsLine:/vol/x|rw|65534|\noptionListLine:rw|h1\noptionListLine:rw|h2\n"
			+ "optionListLine:access|h3\nexportsLine:/vol/y|rw|65534|\nEOFLine:\n", rows(v));
		// Element 3 is root|b, whose parent is the /vol/vol0 export at element 0.
		assertSame(v.elementAt(0), ((LineObject)v.elementAt(3)).parent);
		exports.SaveToFiler(v);
		// fixed order ro, access, root, rw, sec, anon; anon 65534 is left out
		assertEquals("/vol/vol0\t-ro,root=a:b,sec=sys,anon=0\t# c\n/vol/x\t-access=h3,rw=h1:h2\n/vol/y\n",
			read("etc/exports"));
	}

	@Test
	public void netgroupMembersAndMimetypesRoundTrip() throws Exception {
		write("etc/netgroup", "# groups\nadmins (h1,u,d) (h2,,) sub # c\nempty\n");
		NetgroupFileModule netgroup = new NetgroupFileModule(fm);
		Vector v = netgroup.LoadFromFiler();
		// Triples keep only their host and become host members. The bare word sub becomes a
		// netgroup member.
		assertEquals("commentLine:# groups\nnetgroupLine:admins||# c\nmemberLine:host|h1\nmemberLine:host|h2\n"
			+ "memberLine:netgroup|sub\nnetgroupLine:empty||\nEOFLine:\n", rows(v));
		netgroup.SaveToFiler(v);
		// a host member is written as a triple with empty user and domain
		assertEquals("# groups\nadmins\t(h1,,) (h2,,) sub\t# c\nempty\t\n", read("etc/netgroup"));

		// an entry is "extension type/subtype"; any other line stays as a comment
		write("etc/httpd.mimetypes", "# t\n.html\ttext/html\n.x  application/x-foo # c\nodd line\n");
		MimetypesFileModule mime = new MimetypesFileModule(fm);
		v = mime.LoadFromFiler();
		// The type is split at '/' into two columns. "odd line" has no '/' and is kept as a
		// comment.
		assertEquals("commentLine:# t\nmimetypesLine:.html|text|html|\nmimetypesLine:.x|application|x-foo|# c\n"
			+ "commentLine:odd line\nEOFLine:\n", rows(v));
		mime.SaveToFiler(v);
		// Extension and type are joined by a space, with a tab only before a comment.
		assertEquals("# t\n.html text/html\n.x application/x-foo\t# c\nodd line\n", read("etc/httpd.mimetypes"));
		LineObject part = MimetypesFileModule.Construct(".a", "b", "", "");
		assertTrue(part instanceof commentLine);
		// An empty subtype makes Construct return a commentLine holding the parts joined by
		// spaces.
		assertEquals(".a b  ", part.fileString());
	}

	@Test
	public void rshSendsStandardInputAndReadsTheReply() throws Exception {
		// The second argument goes to the command's standard input, and a write that succeeds
		// returns no output.
		assertEquals("", fm.execute("wrfile /etc/motd", "hello\n"));
		assertEquals("hello\n", read("etc/motd"));
		// A path without the leading '/' is refused with the filer's message.
		assertEquals("wrfile: etc/motd: cannot write (the text comes on standard input)\n", fm.execute("wrfile etc/motd", "x"));
	}

	@Test
	public void readWriteAndExportFailures() throws Exception {
		// only hosts reports an unreadable file; the others read it as empty
		new File(filer.root, "etc/hosts").delete();
		try {
			new HostsFileModule(fm).LoadFromFiler();
			fail();
		} catch (CmdParserException e) {
			assertEquals("Unable to read, msg=Unable to open /etc/hosts: No such file or directory", e.getMessage());
		}
		new File(filer.root, "etc/netgroup").delete();
		// A missing netgroup file loads as just the EOFLine.
		assertEquals("EOFLine:\n", rows(new NetgroupFileModule(fm).LoadFromFiler()));

		new File(filer.root, "etc/exports").delete();
		// A directory in place of the file makes the write fail.
		new File(filer.root, "etc/exports").mkdir();
		try {
			new ExportsFileModule(fm).SaveToFiler(new Vector());
			fail();
		} catch (CmdParserException e) {
			assertEquals("Unable to write, msg=Unable to write /etc/exports", e.getMessage());
		}

		// exportfs output is an error
		new File(filer.root, "etc/exports").delete();
		write("etc/exports", "/vol/nope\n");
		try {
			// /vol/nope does not exist, so exportfs prints an error, which exportAll raises as the
			// exception.
			new ExportfsCmdModule(fm).exportAll();
			fail();
		} catch (CmdParserException e) {
			assertEquals("exportfs: /vol/nope: No such file or directory", e.getMessage());
		}
	}
}

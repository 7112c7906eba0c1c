package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The file list pages, each run from the console against the stand-in filer. */
public class FilerFileListsTest {
	@Before
	public void setUp() throws Exception {
		startLoggedIn();
	}

	@After
	public void tearDown() {
		stop();
	}

	static FilerListUIApplet page(String name) throws Exception {
		return (FilerListUIApplet)open("com.soltevo.admin." + name);
	}

	/** The rows as the page shows them, spacing collapsed, joined by "|" (the last is the end row). */
	static String shown(FilerListUIApplet a) {
		List l = (List)find(a, List.class, 0);
		String s = "";
		for (int i = 0; i < l.getItemCount(); i++)
			s += (i > 0 ? "|" : "") + l.getItem(i).trim().replaceAll("\\s+", " ");
		return s;
	}

	/** Selects a row (-1: none) as a click on it does, then clicks a button, which must be enabled. */
	static void click(FilerListUIApplet a, int row, String label) {
		if (row >= 0) {
			a.lineList.select(row);
			act(a.lineList, null);
		}
		for (int i = 0; ; i++) {
			Button b = (Button)find(a, Button.class, i);
			if (b.getLabel().equals(label)) {
				assertTrue(label, b.isEnabled());
				break;
			}
		}
		press(a, label);
	}

	static String before;

	/** Types into the open dialog's text fields in order (null leaves one as it is), then OK. */
	static void ok(FilerListUIApplet a, String... texts) {
		Frame f = a.f;
		before = shown(a);
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null)
				((TextField)find(f, TextField.class, i)).setText(texts[i]);
		press(f, "OK");
	}

	/** Apply when the file cannot be written (a folder stands in its place) shows the refusal. */
	static void applyRefused(FilerListUIApplet a, String path) throws Exception {
		File f = new File(filer.root, path);
		f.delete();
		f.mkdir();
		a.setModified(true);
		press(a, "Apply");
		assertEquals("Unable to write, msg=Unable to write /" + path, lastAlert());
	}

	static void choose(FilerListUIApplet a, String item) {
		((Choice)find(a.f, Choice.class, 0)).select(item);
	}

	/** After a refused OK the dialog is still open and the list is as it was. */
	static void refused(FilerListUIApplet a, String message) {
		assertEquals(message, lastAlert());
		assertTrue(a.f.isShowing());
		assertEquals(before, shown(a));
	}

	@Test
	public void hosts() throws Exception {
		FilerListUIApplet a = page("FilerHostsFileUIApplet");
		assertEquals("127.0.0.1 localhost loghost|", shown(a));
		click(a, 1, "Insert");
		ok(a, "10.0.0", "", "www", "# test");
		refused(a, "Invalid IP number\nInvalid Host Name");
		ok(a, "10.0.0.7", "web");
		click(a, 1, "Modify");
		ok(a, "10.0.0.8");
		click(a, 0, "Delete");
		click(a, -1, "Apply");
		assertEquals("10.0.0.8\tweb\twww\t# test\n", read("etc/hosts"));
		click(a, -1, "Reset");
		assertEquals("10.0.0.8 web www # test|", shown(a));
		applyRefused(a, "etc/hosts");
	}

	@Test
	public void hostsEquiv() throws Exception {
		FilerListUIApplet a = page("FilerEquivFileUIApplet");
		assertEquals("localhost root|", shown(a));
		click(a, 1, "Insert");
		ok(a, "", "admin", "ops");
		refused(a, "Invalid Host Name or IP Number\nComment must begin with a '#'");
		ok(a, "trusted.example.com", null, "# ops");
		click(a, 1, "Modify");
		ok(a, "10.0.0.9");
		click(a, 0, "Delete");
		click(a, -1, "Apply");
		assertEquals("10.0.0.9\tadmin\t# ops\n", read("etc/hosts.equiv"));
		click(a, -1, "Reset");
		assertEquals("10.0.0.9 admin # ops|", shown(a));
		applyRefused(a, "etc/hosts.equiv");
	}

	@Test
	public void exportsAndExportAll() throws Exception {
		FilerListUIApplet a = page("FilerExportsFileUIApplet");
		assertEquals("/vol/vol0 rw 65534|rw=localhost|root=localhost|/vol/vol0/home rw 65534|rw=localhost|",
			shown(a));
		click(a, 1, "Modify");		// an option: ModOptionFrame
		ok(a, "client1");
		click(a, 0, "Add Option");
		choose(a, "access");
		ok(a, "client2");
		click(a, 4, "Delete");		// /vol/vol0/home with its option
		click(a, 4, "Insert Line");
		ok(a, "vol0", "abc");
		refused(a, "Invalid Path\nAnonymous UID must be a number");
		choose(a, "ro");
		ok(a, "/vol/vol0/etc", "0", "# etc");
		click(a, -1, "Export All");
		assertTrue(lastAlert().startsWith("You need to \"Apply\" your changes"));
		click(a, -1, "Apply");
		assertEquals("/vol/vol0\t-access=client2,root=localhost,rw=client1\n/vol/vol0/etc\t-ro,anon=0\t# etc\n",
			read("etc/exports"));
		click(a, -1, "Export All");
		assertEquals("Filesystems have been successfully exported", lastAlert());
		click(a, -1, "Reset");
		assertEquals("/vol/vol0 rw 65534|access=client2|root=localhost|rw=client1|/vol/vol0/etc ro 0 # etc|",
			shown(a));

		// a comment row modified with a path becomes that export; the other comment is kept
		write("etc/exports", "# one\n# two\n/vol/vol0\n");
		click(a, -1, "Reset");
		click(a, 0, "Modify");
		ok(a, "/vol/vol0/etc", null, "# etc");
		click(a, -1, "Apply");
		assertEquals("/vol/vol0/etc\t# etc\n# two\n/vol/vol0\n", read("etc/exports"));

		// an option without '=' leaves the options after it on their own export
		write("etc/exports", "/vol/vol0\t-nosuid,root=localhost\n/vol/vol0/etc\t-ro\n");
		click(a, -1, "Reset");
		a.setModified(true);
		press(a, "Apply");
		assertEquals("/vol/vol0\t-root=localhost\n/vol/vol0/etc\t-ro\n", read("etc/exports"));
		applyRefused(a, "etc/exports");
	}

	@Test
	public void netgroups() throws Exception {
		FilerListUIApplet a = page("FilerNetgroupFileUIApplet");
		assertEquals("admins|host = localhost|", shown(a));
		click(a, 2, "Insert Line");
		ok(a, "staff", "web team");
		refused(a, "Comment must begin with a '#'");
		ok(a, null, "# web team");
		click(a, 2, "Add Member");
		choose(a, "host");
		ok(a, "");
		refused(a, "Illegal Host\nMember may not be blank.");
		ok(a, "web1");
		click(a, 3, "Modify");		// the member
		ok(a, "web2");
		click(a, 2, "Modify");		// the group
		ok(a, "team");
		click(a, 0, "Delete");		// admins with its member
		click(a, -1, "Apply");
		assertEquals("team\t(web2,,)\t# web team\n", read("etc/netgroup"));
		click(a, -1, "Reset");
		assertEquals("team # web team|host = web2|", shown(a));

		// a comment row modified keeps the comment typed
		write("etc/netgroup", "# one\nteam (web2,,)\n");
		click(a, -1, "Reset");
		click(a, 0, "Modify");
		ok(a, null, "# uno");
		click(a, -1, "Apply");
		assertTrue(read("etc/netgroup"), read("etc/netgroup").startsWith("# uno\nteam\t(web2,,)"));
		applyRefused(a, "etc/netgroup");
	}

	@Test
	public void mimetypes() throws Exception {
		FilerListUIApplet a = page("FilerMimetypesFileUIApplet");
		assertEquals("# suffix type|.html text html|.txt text plain|.gif image gif|.jpg image jpeg|", shown(a));
		click(a, 2, "Modify");		// ModMimetypesFrame
		ok(a, null, null, "");
		refused(a, "Fill in all fields");
		ok(a, null, null, "x-plain", "# changed");
		click(a, 3, "Delete");
		click(a, 4, "Insert");
		ok(a, ".css", "text", "css");
		click(a, -1, "Apply");
		assertEquals("# suffix\ttype\n.html text/html\n.txt text/x-plain\t# changed\n.jpg image/jpeg\n.css text/css\n",
			read("etc/httpd.mimetypes"));
		click(a, -1, "Reset");
		assertEquals("# suffix type|.html text html|.txt text x-plain # changed|.jpg image jpeg|.css text css|",
			shown(a));
		applyRefused(a, "etc/httpd.mimetypes");
	}

	@Test
	public void hostPrefixesAndVirtualHosts() throws Exception {
		FilerListUIApplet a = page("FilerPrefixesFileUIApplet");
		assertEquals("# prefix host names|/local localhost|", shown(a));
		click(a, 2, "Insert");
		ok(a, " ", "", "");
		refused(a, "You must provide a Host Name/Addr\nYou must provide a Prefix");
		ok(a, "/web", "10.0.0.9 10.0.0.10", "# site");
		click(a, 2, "Modify");
		ok(a, null, "10.0.0.9");
		click(a, 1, "Delete");
		click(a, -1, "Apply");
		assertEquals("# prefix\thost names\n/web\t10.0.0.9\t# site\n", read("etc/httpd.hostprefixes"));
		assertTrue(read("etc/rc").startsWith("# Begin HTTPD Virtual Hosts (created by FilerView -- do not edit)\n"
			+ "ifconfig vh alias 10.0.0.9 -wins\n# End HTTPD Virtual Hosts\n"));
		assertTrue(filer.run("ifconfig vh").contains("inet 10.0.0.9 "));
		click(a, -1, "Reset");
		assertEquals("# prefix host names|/web 10.0.0.9 # site|", shown(a));
		applyRefused(a, "etc/httpd.hostprefixes");
	}
}

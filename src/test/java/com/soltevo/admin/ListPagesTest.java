/*
 * Opens each list page, reads its rows from the line list and drives its dialogs. A row is
 * selected by index or text prefix, a named button opens a dialog, and ok presses OK and reports
 * the alert if the dialog stayed up. Edits are checked on the page rows, on the files that Apply
 * writes or the filer commands it runs, and again after Reset re-reads the filer. Several tests
 * end by handing the page and its file to FilerFileListsTest.applyRefused.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.cmd.LineObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each list page opened from the console against the stand-in filer. */
public class ListPagesTest {
	@Before
	public void setUp() throws Exception {
		startLoggedIn();
	}

	@After
	public void tearDown() {
		stop();
	}

	static FilerListUIApplet page(String name) throws Exception {
		// Every list page is opened by class name under com.soltevo.admin and handled through the
		// common FilerListUIApplet.
		return (FilerListUIApplet)open("com.soltevo.admin." + name);
	}

	/** The page's rows, one per line. */
	static String rows(FilerListUIApplet a) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < a.lineList.objs.size(); i++)
			b.append(((LineObject)a.lineList.objs.elementAt(i)).listString().trim().replaceAll(" +", " ")).append('\n');
		return b.toString();
	}

	/** Selects the first row that starts with text (or the row at index text) and presses button. */
	static ListConfirmFrame click(FilerListUIApplet a, Object row, String button) {
		int i = row instanceof Integer ? ((Integer)row).intValue() : 0;
		while (row instanceof String && !rows(a).split("\n")[i].startsWith((String)row))
			i++;
		a.lineList.select(i);
		press(a, button);
		// Returns whatever a.f holds after the press; callers that press Delete ignore the result.
		return (ListConfirmFrame)a.f;
	}

	/** OK on an edit dialog; returns the alert it raised, or null when it closed. */
	static String ok(ListConfirmFrame f) {
		// The current dialog thread tells the two outcomes apart. If it is unchanged after OK, the
		// dialog closed and null is returned. If it differs, an alert dialog is now running and
		// its text is returned.
		Thread before = console.getCurrentDialogThread();
		press(f, "OK");
		return console.getCurrentDialogThread() == before ? null : lastAlert();
	}

	@Test
	public void translationsInsertModifyDeleteApply() throws Exception {
		FilerListUIApplet a = page("FilerTranslationsFileUIApplet");
		assertEquals("map /docs/* /vol/vol0/home/http/docs/*\n\n", rows(a));
		// Index 1 is the blank row after the single entry, so the new entry is inserted there.
		NewTranslationsFrame n = (NewTranslationsFrame)click(a, 1, "Insert");
		n.res.setText("/vol/vol0/home/x/*");
		// OK with only the result filled is refused, and the dialog stays open for the next
		// attempt.
		assertEquals("Fill in Template", ok(n));
		n.template.setText("/x/*");
		n.com.setText("#x");
		assertNull(ok(n));
		NewTranslationsFrame m = (NewTranslationsFrame)click(a, "map", "Modify");
		assertEquals("/docs/*", m.template.getText());
		// Switching the command to Pass and clearing the result rewrites the existing map entry;
		// that Pass row is deleted next, leaving only the new Map.
		m.cmd.select("Pass");
		m.res.setText("");
		assertNull(ok(m));
		click(a, "Pass", "Delete");
		press(a, "Apply");
		// The file separates fields with spaces but puts a tab before the comment, while the page
		// row shows only spaces.
		assertEquals("Map /x/* /vol/vol0/home/x/*\t#x\n", read("etc/httpd.translations"));
		press(a, "Reset");
		assertEquals("Map /x/* /vol/vol0/home/x/* #x\n\n", rows(a));
		FilerFileListsTest.applyRefused(a, "etc/httpd.translations");
	}

	@Test
	public void quotasModifyInsertApplyCreatesQtreeAndRestartsQuotas() throws Exception {
		filer.run("quota on vol0");
		FilerListUIApplet a = page("FilerQuotasFileUIApplet");
		// A quota row is target, type, disk limit and file limit; "-" marks an unset limit.
		assertEquals("/vol/vol0/home tree 500M -\n\n", rows(a));
		ModQuotasFrame m = (ModQuotasFrame)click(a, 0, "Modify");
		assertEquals("tree 500M -", m.typ.getSelectedItem() + " " + m.disk.getText() + " " + m.files.getText());
		// Pressing OK with the loaded values fails on the "-" file limit.
		assertEquals("Invalid File Limit", ok(m));
		m.disk.setText("1G");
		m.files.setText("10K");
		assertNull(ok(m));
		NewQuotasFrame n = (NewQuotasFrame)click(a, 1, "Insert");
		n.target.setText("/vol/vol0/proj/x");
		n.typ.select("tree");
		// Both errors come back in one alert, one per line.
		assertEquals("Quota target for a tree quota must be the complete path name of the quota tree.\n"
			+ "Invalid Disk Space Limit", ok(n));
		n.target.setText("/vol/vol0/proj");
		n.disk.setText("2G");
		assertNull(ok(n));
		press(a, "Apply");
		// Each written line has a space after every field, so proj's empty file limit leaves two
		// spaces after 2G.
		assertEquals("/vol/vol0/home tree 1G 10K \n/vol/vol0/proj tree 2G  \n", read("etc/quotas"));
		// Apply also created the proj qtree on vol0 for the new tree quota.
		assertTrue(filer.run("qtree").contains("vol0     proj"));
		// resize refuses the new target, so the page turns quotas off and on and says so
		assertEquals("To enable those changes, quotas are being turned off and back on.", lastAlert());
		assertEquals("vol0: quotas are on.\n", filer.run("quota"));
		press(a, "Reset");
		assertEquals("/vol/vol0/home tree 1G 10K\n/vol/vol0/proj tree 2G\n\n", rows(a));
		FilerFileListsTest.applyRefused(a, "etc/quotas");
	}

	@Test
	public void syslogActionSelectorCommentApply() throws Exception {
		FilerListUIApplet a = page("FilerSyslogFileUIApplet");
		// Each action row, such as /dev/console, is followed by one row per selector, showing
		// priority then facility.
		assertEquals("/dev/console\nerr *\n* kern\nnotice auth\n/etc/messages\ninfo *\n\n", rows(a));
		// Index 6 is the trailing blank row, where the new action goes.
		NewActionFrame n = (NewActionFrame)click(a, 6, "New Action");
		n.action.setText("loghost");
		assertEquals("Invalid Action", ok(n));
		n.action.setText("/etc/remote.log");
		assertNull(ok(n));
		ModSelectorFrame s = (ModSelectorFrame)click(a, 7, "Modify");
		// Only the err priority stays checked and facility 1 is cleared, which yields
		// auth,daemon,kern,syslog,user.err in the written file.
		for (int i = 0; i < s.priority.length; i++)
			s.priority[i].setState(s.priority[i].getLabel().equals("err"));
		s.facility[1].setState(false);
		assertNull(ok(s));
		NewSelectorFrame t = (NewSelectorFrame)click(a, "/etc/messages", "New Selector");
		assertEquals("Create a New /etc/syslog.conf Selector for /etc/messages", t.getTitle());
		t.priority[1].setState(true);
		t.facility[2].setState(true);
		assertNull(ok(t));
		// Deleting "err *" removes *.err from /dev/console, leaving kern.* and auth.notice.
		click(a, "err *", "Delete");
		NewCommentFrame c = (NewCommentFrame)click(a, 0, "New Comment");
		c.comment.setText("#remote");
		assertNull(ok(c));
		assertEquals("#remote", a.lineList.getSelectedItem().trim());
		press(a, "Apply");
		// In the file, one action's selectors are joined with ';' as facility.priority, and a tab
		// separates them from the action.
		assertEquals("#remote\nkern.*;auth.notice\t/dev/console\ndaemon.crit;*.info\t/etc/messages\n"
			+ "auth,daemon,kern,syslog,user.err\t/etc/remote.log\n", read("etc/syslog.conf"));
		press(a, "Reset");
		assertEquals("#remote\n/dev/console\n* kern\nnotice auth\n/etc/messages\ncrit daemon\ninfo *\n"
			+ "/etc/remote.log\nerr auth,daemon,kern,syslog,user\n\n", rows(a));
		write("etc/syslog.conf", "\t/dev/console\n*.err\t/etc/messages\n");	// an action with no selector
		press(a, "Reset");
		// After Reset nothing is edited, so the page is marked modified to make Apply write the
		// file back. The action line that has no selector must then come back unchanged.
		a.setModified(true);
		press(a, "Apply");
		assertEquals("\t/dev/console\n*.err\t/etc/messages\n", read("etc/syslog.conf"));
		FilerFileListsTest.applyRefused(a, "etc/syslog.conf");
	}

	@Test
	public void qtreeCreateAndModify() throws Exception {
		FilerListUIApplet a = page("FilerQtreeUIApplet");
		// Rows are volume, tree, style and oplocks; the volume's own row has no tree name.
		assertEquals("vol0 unix enabled\nvol0 home ntfs disabled\n", rows(a));
		press(a, "Create");
		NewQtreeFrame n = (NewQtreeFrame)a.f;
		assertEquals("Volume name is missing", ok(n));
		n.volume.setText("vol0");
		n.tree.setText("home");
		// The filer's error text becomes the alert unchanged, trailing newline included.
		assertEquals("qtree create: /vol/vol0/home: qtree exists.\n", ok(n));
		n.tree.setText("web");
		assertNull(ok(n));
		ModifyQtreeFrame m = (ModifyQtreeFrame)click(a, "vol0 web", "Modify");
		m.style.select("mixed");
		m.oplocks.select("disabled");
		assertNull(ok(m));
		// The style and oplocks changes reach the filer at OK, before any Reset.
		assertTrue(filer.run("qtree").contains("vol0     web      mixed disabled"));
		press(a, "Reset");
		assertEquals("vol0 unix enabled\nvol0 home ntfs disabled\nvol0 web mixed disabled\n", rows(a));

		// the filer gone: the failure is shown and the dialog keeps what was typed
		press(a, "Create");
		n = (NewQtreeFrame)a.f;
		n.volume.setText("vol0");
		n.tree.setText("proj");
		filer.stop();
		assertNotNull(ok(n));
		assertTrue(n.isVisible());
	}

	@Test
	public void cifsSharesModifyNewShareAccessDelete() throws Exception {
		FilerListUIApplet a = page("FilerCIFSSharesUIApplet");
		// A share row is name, mount and description, followed by its access rows as user /
		// rights.
		assertEquals("HOME /vol/vol0/home Default Share\neveryone / Full Control\n", rows(a));
		NewShareFrame m = (NewShareFrame)click(a, 0, "Modify");
		assertEquals("Default Share", m.descr.getText());
		m.maxusers.setText("5");
		assertNull(ok(m));
		// Setting a user limit adds a row starting "... user limit=5". Deleting that row removes
		// the limit, so the rows match the original two again.
		click(a, "... user limit=5", "Delete");
		assertEquals(filer.run("cifs shares"), "HOME /vol/vol0/home Default Share\neveryone / Full Control\n", rows(a));
		press(a, "New Share");
		NewShareFrame n = (NewShareFrame)a.f;
		n.name.setText("VOL0");
		n.mount.setText("vol/vol0");
		n.maxusers.setText("0");
		// Both faults come back in one alert: the mount lacks its leading '/', and 0 is not a
		// positive limit. An empty limit is accepted.
		assertEquals("Invalid Mount point\nUser limit must be a positive integer", ok(n));
		n.mount.setText("/vol/vol0");
		n.maxusers.setText("");
		assertNull(ok(n));
		NewAccessFrame g = (NewAccessFrame)click(a, "VOL0", "New Access");
		g.usergroup.setText("staff");
		assertNull(ok(g));
		// A group shows with {g} after its name in the access rows.
		ModifyAccessFrame r = (ModifyAccessFrame)click(a, "staff{g}", "Modify");
		r.rwx.set(8);
		assertNull(ok(r));
		click(a, "everyone", "Delete");
		// Deleting the share's only access entry leaves it with "** no access **".
		assertTrue(filer.run("cifs shares HOME").endsWith("Default Share\n\t\t\t** no access **\n"));
		press(a, "Reset");
		assertEquals("HOME /vol/vol0/home Default Share\n** no access **\nVOL0 /vol/vol0\neveryone / Full Control\n"
			+ "staff{g} / Full Control\n", rows(a));
	}

	@Test
	public void interfacesModifyAddAndDeleteAlias() throws Exception {
		FilerListUIApplet a = page("FilerIfconfigUIApplet");
		assertTrue(rows(a), rows(a).contains("e0 UP,BROADCAST,RUNNING,MULTICAST 1500\n00:a0:98:00:00:01 100tx-fd-up\n"
			+ "127.0.0.1 255.0.0.0 127.255.255.255\nvh "));
		ModifyIfFrame m = (ModifyIfFrame)click(a, "e0", "Modify");
		assertEquals("127.0.0.1 255.0.0.0 100tx-fd", m.addr.getText() + " " + m.mask.getText() + " " + m.media.getSelectedItem());
		m.mask.setText("255.255.0");
		// A three-part mask fails the address check.
		assertEquals("Invalid Subnet Mask", ok(m));
		m.mask.setText("255.255.0.0");
		m.security.select("untrusted");
		assertNull(ok(m));
		assertEquals("e0: flags=108043<UP,BROADCAST,RUNNING,MULTICAST,UNTRUSTED> mtu 1500\n"
			+ "\tinet 127.0.0.1 netmask 0xffff0000 broadcast 127.255.255.255\n\tether 00:a0:98:00:00:01 (100tx-fd-up)\n",
			filer.run("ifconfig e0"));
		AddAliasFrame n = (AddAliasFrame)click(a, "vh", "Add Alias");
		// The alias dialog opens with no address, so OK fails at once.
		assertEquals("Invalid IP number for Address", ok(n));
		n.addr.setText("127.0.0.1");
		assertNull(ok(n));
		assertTrue(filer.run("ifconfig vh").endsWith("\tinet 127.0.0.1 netmask 0xffffff00 broadcast 127.0.0.255\n"));
		press(a, "Reset");
		assertTrue(rows(a), rows(a).endsWith("e0 UP,BROADCAST,RUNNING,MULTICAST,UNTRUSTED 1500\n00:a0:98:00:00:01 100tx-fd-up\n"
			+ "127.0.0.1 255.255.0.0 127.255.255.255\nvh UP,BROADCAST,RUNNING,MULTICAST 1500\n127.0.0.1 255.255.255.0 127.0.0.255\n"));
		click(a, 6, "Delete Alias");
		assertEquals("vh: flags=8043<UP,BROADCAST,RUNNING,MULTICAST> mtu 1500\n", filer.run("ifconfig vh"));
	}
}

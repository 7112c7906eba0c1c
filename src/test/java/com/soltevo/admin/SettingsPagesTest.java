/*
 * Opens each settings page and checks what its fields show, then changes some as a user would and
 * presses Apply. It verifies the filer's registry, written files and command output, then presses
 * Reset to check the page reloads what was saved. Fields are found by the attribute name each
 * Setting component reports, searched depth-first through nested containers. shown reads a field
 * by its concrete type, while choose and type fire the action event after setting the value, as a
 * user's pick or Enter would. The network test also checks that failed saves raise an alert.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.gui.NChoiceField;
import com.soltevo.gui.NTextField;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each settings page opened from the console against the stand-in: change, Apply, Reset. */
public class SettingsPagesTest {
	@Before
	public void setUp() throws Exception {
		startLoggedIn();
	}

	@After
	public void tearDown() {
		stop();
	}

	/** Opens the page from the task list; every field must have loaded a value. */
	static Applet page(String name) throws Exception {
		Applet a = open("com.soltevo.admin." + name);
		// Any Setting left disabled fails the test, and the assertion message names its attribute.
		assertLoaded(a);
		return a;
	}

	static void assertLoaded(Container c) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// A Setting that is also a Container is both checked and searched, so settings nested
			// in composite settings are covered too.
			if (cs[i] instanceof Setting)
				assertTrue(((Setting)cs[i]).attributeName(), cs[i].isEnabled());
			if (cs[i] instanceof Container)
				assertLoaded((Container)cs[i]);
		}
	}

	/** The page's field bound to attr. */
	static Component field(Container c, String attr) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// Returns the first match depth-first, searching inside a component before its later
			// siblings. It returns null when no field has attr, and shown then fails with a
			// NullPointerException.
			if (cs[i] instanceof Setting && ((Setting)cs[i]).attributeName().equals(attr))
				return cs[i];
			Component f = cs[i] instanceof Container ? field((Container)cs[i], attr) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	/** What the fields show, blank-separated: a choice's label, else the field's text. */
	static String shown(Container a, String... attrs) {
		String s = "";
		for (int i = 0; i < attrs.length; i++) {
			Component f = field(a, attrs[i]);
			// Any field not matched by an earlier test is read as a ComboSetting. Values join with
			// single blanks, so an empty last value leaves a trailing blank, as in "Yes No " when
			// route.default is empty.
			s += (i > 0 ? " " : "") + (f instanceof Choice ? ((Choice)f).getSelectedItem()
				: f instanceof TextField ? ((TextField)f).getText()
				: f instanceof NTextField ? ((NTextField)f).getText()
				: f instanceof NChoiceField ? ((NChoiceField)f).getText()
				: f instanceof XComboSetting ? ((XComboSetting)f).getText()
				: f instanceof ListSetting ? ((ListSetting)f).getText()
				: ((ComboSetting)f).getText());
		}
		return s;
	}

	/** The stand-in's registry values, blank-separated. */
	static String reg(String... keys) {
		String s = "";
		synchronized (filer) {
			for (int i = 0; i < keys.length; i++)
				s += (i > 0 ? " " : "") + filer.registry.get(keys[i]);
		}
		return s;
	}

	/** Picks an item of the field's (first) choice, as a user does. */
	static void choose(Component f, String item) {
		// A composite field uses the first Choice inside it.
		Choice c = f instanceof Choice ? (Choice)f : (Choice)find((Container)f, Choice.class, 0);
		c.select(item);
		// Choice.select does not notify listeners, so act sends the action event the page reacts
		// to.
		act(c, item);
	}

	static void choose(Container a, String attr, String item) {
		choose(field(a, attr), item);
	}

	/** Types text into the field's (first) text box and presses Enter. */
	static void type(Component f, String text) {
		TextField t = f instanceof TextField ? (TextField)f : (TextField)find((Container)f, TextField.class, 0);
		// TextField.setText fires no action event, so act sends the one Enter would.
		t.setText(text);
		act(t, text);
	}

	static void type(Container a, String attr, String text) {
		type(field(a, attr), text);
	}

	@Test
	public void network() throws Exception {
		Applet a = page("FilerNetworkConfigUIApplet");
		assertEquals("Yes No ", shown(a, "routed.enable", "options.ftpd.enable", "route.default"));
		choose(a, "routed.enable", "No");
		choose(a, "options.ftpd.enable", "Yes");
		type(a, "route.default", "127.0.0.1");
		press(a, "Apply");
		// Turning routing off shows in the filer's routed status, and the default route goes into
		// both etc/rc and etc/dgateways, followed by 1.
		assertEquals("RIP snooping is off\n", filer.run("routed -n status"));
		assertEquals("on", reg("options.ftpd.enable"));
		String rc = read("etc/rc");
		// etc/rc must contain no routed line once routing is off.
		assertTrue(rc, rc.contains("route add default 127.0.0.1 1\n") && !rc.contains("routed"));
		assertTrue(read("etc/dgateways").contains("\n127.0.0.1 1\n"));
		press(a, "Reset");
		assertEquals("No Yes 127.0.0.1", shown(a, "routed.enable", "options.ftpd.enable", "route.default"));

		// an /etc/rc that cannot be read is not written with only the routing lines
		new File(filer.root, "etc/rc").delete();
		choose(a, "routed.enable", "Yes");
		press(a, "Apply");
		assertTrue(lastAlert(), lastAlert().startsWith("Error saving /etc/rc"));
		// After the failed read, Apply does not recreate etc/rc.
		assertFalse(new File(filer.root, "etc/rc").exists());

		// a save step refused part way says so
		choose(a, "routed.enable", "No");
		// The login password is changed behind the page before Apply.
		filer.run("passwd " + PASSWORD + " other");
		press(a, "Apply");
		assertTrue(lastAlert(), lastAlert().startsWith("Error saving changes"));
	}

	@Test
	public void nameServices() throws Exception {
		Applet a = page("FilerNSConfigUIApplet");
		assertEquals("127.0.0.1 files nis dns *", shown(a, "dns.server1", "nsswitch.hosts", "options.nis.servers"));
		type(a, "options.dns.domainname", "example.com");
		type(a, "dns.server2", "127.0.0.2");
		choose(a, "options.dns.enable", "Yes");
		// nsswitch.passwd holds several choices; emptying the second leaves passwd with only
		// files.
		choose(find((Container)field(a, "nsswitch.passwd"), Choice.class, 1), "");
		type(a, "options.nis.servers", "127.0.0.1, 127.0.0.3");
		press(a, "Apply");
		// Each server gets its own nameserver line in resolv.conf.
		assertEquals("nameserver 127.0.0.1\nnameserver 127.0.0.2\n", read("etc/resolv.conf"));
		assertTrue(read("etc/nsswitch.conf").contains("\npasswd: files\n"));
		assertTrue(read("etc/rc").contains("\noptions dns.enable on\n"));
		assertEquals("on example.com 127.0.0.1,127.0.0.3",
			reg("options.dns.enable", "options.dns.domainname", "options.nis.servers"));
		press(a, "Reset");
		assertEquals("Yes example.com 127.0.0.2 files 127.0.0.1,127.0.0.3", shown(a, "options.dns.enable",
			"options.dns.domainname", "dns.server2", "nsswitch.passwd", "options.nis.servers"));
	}

	@Test
	public void nfs() throws Exception {
		Applet a = page("FilerNFSConfigUIApplet");
		assertEquals("not licensed No No 022", shown(a, "nfs.license", "nfs.enable", "options.pcnfsd.enable", "options.pcnfsd.umask"));
		choose(a, "options.pcnfsd.enable", "Yes");
		type(a, "options.pcnfsd.umask", "002");
		press(a, "Apply");
		assertEquals("on 002", reg("options.pcnfsd.enable", "options.pcnfsd.umask"));
		press(a, "Reset");
		assertEquals("Yes 002", shown(a, "options.pcnfsd.enable", "options.pcnfsd.umask"));
	}

	@Test
	public void cifs() throws Exception {
		filer.run("cifs terminate");	// the page writes the CIFS setup only while CIFS is down
		// The workgroup is changed in the saved setup so the test can see it carried into the
		// rewritten file.
		write("etc/.filerviewcifs.txt", read("etc/.filerviewcifs.txt").replace("WORKGROUP", "ENG"));
		Applet a = page("FilerCIFSConfigUIApplet");
		assertEquals("Stand-in filer PC", shown(a, "cifs.comment", "cifs.semantics"));
		type(a, "cifs.comment", "Our filer");
		type(a, "cifs.ip0", "127.0.0.5");
		choose(a, "cifs.semantics", "UNIX");
		type(a, "options.cifs.guest_account", "guest");
		press(a, "Apply");
		String setup = read("etc/.filerviewcifs.txt");
		// The setup is rewritten as a cifs setup command with the new address and UNIX security,
		// followed by the comment and the share commands.
		assertTrue(setup, setup.startsWith("cifs setup -w 127.0.0.5 ") && setup.contains(" -workgroup ENG ")
			&& setup.contains(" -security UNIX\ncifs comment \"Our filer\"\ncifs shares -add HOME"));
		assertEquals("guest", reg("options.cifs.guest_account"));
		press(a, "Reset");
		assertEquals("Our filer 127.0.0.5 UNIX guest",
			shown(a, "cifs.comment", "cifs.ip0", "cifs.semantics", "options.cifs.guest_account"));
	}

	@Test
	public void http() throws Exception {
		Applet a = page("FilerHTTPConfigUIApplet");
		assertEquals("No 300 No", shown(a, "options.httpd.enable", "options.httpd.timeout", "options.httpd.timewait.enable"));
		type(a, "options.httpd.timeout", "600");
		choose(a, "options.httpd.timewait.enable", "Yes");
		press(a, "Apply");
		assertEquals("600 on", reg("options.httpd.timeout", "options.httpd.timewait.enable"));
		press(a, "Reset");
		assertEquals("600 Yes", shown(a, "options.httpd.timeout", "options.httpd.timewait.enable"));
	}

	@Test
	public void snmp() throws Exception {
		synchronized (filer) {
			// With the key removed, the page must still load every field.
			filer.registry.remove("options.snmp.traphosts");	// a filer with no trap hosts yet
		}
		Applet a = page("FilerSNMPConfigUIApplet");
		assertEquals("Yes Read-Only public", shown(a, "snmp.enable", "snmp.community1.perm", "snmp.community1.name"));
		choose(a, "snmp.enable", "No");
		type(a, "snmp.contact", "admin");
		choose(a, "snmp.community2.perm", "Read-Only");
		type(a, "snmp.community2.name", "private");
		type(a, "snmp.traphost1", "127.0.0.1");
		press(a, "Apply");
		// Yes and No are stored as on and off, and community 2's name is appended after public in
		// the communities list.
		assertEquals("off admin public,private 127.0.0.1", reg("options.service.snmp.enable",
			"options.snmp.contact", "options.snmp.communities", "options.snmp.traphosts"));
		press(a, "Reset");
		assertEquals("No admin private 127.0.0.1",
			shown(a, "snmp.enable", "snmp.contact", "snmp.community2.name", "snmp.traphost1"));
	}

	@Test
	public void fileSystem() throws Exception {
		Applet a = page("FilerFSConfigUIApplet");
		assertEquals("Yes pcuser", shown(a, "options.wafl.nt_admin_priv_map_to_root", "options.wafl.default_unix_user"));
		choose(a, "options.wafl.nt_admin_priv_map_to_root", "No");
		type(a, "options.wafl.default_nt_user", "administrator");
		press(a, "Apply");
		assertEquals("off administrator", reg("options.wafl.nt_admin_priv_map_to_root", "options.wafl.default_nt_user"));
		press(a, "Reset");
		assertEquals("No administrator", shown(a, "options.wafl.nt_admin_priv_map_to_root", "options.wafl.default_nt_user"));
	}

	@Test
	public void miscellaneous() throws Exception {
		Applet a = page("FilerMiscConfigUIApplet");
		assertEquals("Yes rfc868 (rdate) 30m", shown(a, "rc.savecore", "options.timed.proto", "options.timed.max_skew"));
		choose(a, "rc.savecore", "No");
		choose(a, "options.timed.proto", "ntp (sntp)");
		type(a, "options.timed.servers", "127.0.0.1");
		type(a, "rc.rdate", "localhost");
		// The time zone field is set through its own setText and act rather than through type.
		ListSetting zone = (ListSetting)field(a, "timezone");
		assertEquals("GMT", zone.getText());
		zone.setText("Europe/Paris");
		act(zone, "Europe/Paris");
		press(a, "Apply");
		String rc = read("etc/rc");
		assertTrue(rc, !rc.contains("savecore") && rc.contains("rdate localhost\n") && rc.contains("timezone Europe/Paris\n"));
		assertEquals("ntp 127.0.0.1", reg("options.timed.proto", "options.timed.servers"));
		assertEquals("Current time zone is Europe/Paris\n", filer.run("timezone"));
		press(a, "Reset");
		// The protocol is stored as "ntp" but shown by its label "ntp (sntp)".
		assertEquals("No ntp (sntp) 127.0.0.1 localhost Europe/Paris",
			shown(a, "rc.savecore", "options.timed.proto", "options.timed.servers", "rc.rdate", "timezone"));
	}

	@Test
	public void performance() throws Exception {
		Applet a = page("FilerPerfConfigUIApplet");
		assertEquals("No", shown(a, "options.httpd.timewait.enable"));
		choose(a, "options.httpd.timewait.enable", "Yes");
		press(a, "Apply");
		assertEquals("on", reg("options.httpd.timewait.enable"));
		press(a, "Reset");
		assertEquals("Yes", shown(a, "options.httpd.timewait.enable"));
	}

	@Test
	public void raid() throws Exception {
		Applet a = page("FilerRAIDConfigUIApplet");
		assertEquals("24 medium Yes", shown(a, "options.raid.timeout", "options.raid.reconstruct.perf_impact", "options.raid.scrub.enable"));
		type(a, "options.raid.timeout", "48");
		choose(a, "options.raid.reconstruct.perf_impact", "high");
		choose(a, "options.raid.scrub.enable", "No");
		press(a, "Apply");
		assertEquals("48 high off", reg("options.raid.timeout", "options.raid.reconstruct.perf_impact", "options.raid.scrub.enable"));
		press(a, "Reset");
		assertEquals("48 high No", shown(a, "options.raid.timeout", "options.raid.reconstruct.perf_impact", "options.raid.scrub.enable"));
	}

	@Test
	public void security() throws Exception {
		Applet a = page("FilerSecurityConfigUIApplet");
		assertEquals("Yes * No", shown(a, "options.nfs.mount_rootonly", "options.trusted.hosts", "options.console.modem"));
		Component hosts = field(a, "options.trusted.hosts");
		// Picking "Hosts..." is followed by typing into the field's first and second text boxes,
		// which are stored comma-joined as localhost,127.0.0.1.
		choose(hosts, "Hosts...");
		type(hosts, "localhost");
		type(find((Container)hosts, TextField.class, 1), "127.0.0.1");
		choose(a, "options.console.modem", "Yes");
		press(a, "Apply");
		assertEquals("localhost,127.0.0.1 on", reg("options.trusted.hosts", "options.console.modem"));
		press(a, "Reset");
		assertEquals("localhost,127.0.0.1 Yes", shown(a, "options.trusted.hosts", "options.console.modem"));
	}

	@Test
	public void autosupport() throws Exception {
		Applet a = page("FilerAutosupportConfigUIApplet");
		assertEquals("Yes localhost root@localhost", shown(a, "options.autosupport.enable",
			"options.autosupport.mailhost", "options.autosupport.to"));
		// The mailhost field's second text box adds a second host, stored after the first as
		// localhost,mail2.
		type(find((Container)field(a, "options.autosupport.mailhost"), TextField.class, 1), "mail2");
		type(a, "options.autosupport.from", "filer@localhost");
		press(a, "Apply");
		assertEquals("localhost,mail2 filer@localhost", reg("options.autosupport.mailhost", "options.autosupport.from"));
		press(a, "Reset");
		assertEquals("localhost,mail2 filer@localhost", shown(a, "options.autosupport.mailhost", "options.autosupport.from"));
	}
}

/*
 * Drives each admin task page from end to end. Each test logs the console in, opens a page by
 * class name, and then fills its fields and presses its buttons. It then checks two things: the
 * alert the page shows, and the state the filer itself reports through filer.run, read and
 * getRootPassword. Confirm and prompt dialogs open on their own threads, so the helpers find them
 * by polling the window list. For that reason confirm and prompt must be called after the press
 * that opens their dialog. setUp starts the shared fixture before each test and tearDown stops it
 * afterwards.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.console.ConfirmDialog;
import com.soltevo.console.PromptDialog;

import java.awt.Dialog;
import java.awt.TextField;
import java.awt.Window;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The task pages opened from the console against the stand-in filer. */
public class TaskPagesTest {
	@Before
	public void setUp() throws Exception {
		startLoggedIn();
	}

	@After
	public void tearDown() {
		stop();
	}

	/** The visible dialog of the given class, once its thread shows it. */
	static Dialog dialog(Class type) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, because the dialog is shown by
		// another thread after press returns. It returns the first visible window of the class. If
		// none appears, it throws an AssertionError naming the class, so the test fails with a
		// message instead of a null cast.
		for (int n = 0; n < 100; n++) {
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++)
				if (type.isInstance(ws[i]) && ws[i].isVisible())
					return (Dialog)ws[i];
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void confirm() throws Exception {
		// The confirm button is labelled "Ok" while the prompt's is "OK"; keep each label exactly
		// as written.
		press(dialog(ConfirmDialog.class), "Ok");
	}

	static void prompt(String text) throws Exception {
		Dialog d = dialog(PromptDialog.class);
		((TextField)find(d, TextField.class, 0)).setText(text);
		press(d, "OK");
	}

	/** Waits for the filer to log text in /etc/messages (a halt is sent without reading a reply). */
	static void logged(String text) throws Exception {
		// The file is read afresh on each pass, for up to about five seconds; the assert
		// afterwards fails the test if the text never appeared.
		for (int n = 0; n < 100 && read("etc/messages").indexOf(text) < 0; n++)
			Thread.sleep(50);
		assertTrue(read("etc/messages").contains(text));
	}

	static String names(FilerSnapManagerUIApplet a) {
		String s = "";
		// The loop is bounded by the list's item count, not by snapshots.length, so only the rows
		// on screen are named. Column 5 holds the name, and every name is followed by a space. An
		// empty list gives "" and two rows give "hourly.0 nightly.0 ".
		for (int i = 0; i < a.snapshotList.countItems(); i++)
			s += a.snapshots[i][5] + " ";
		return s;
	}

	@Test
	public void dateSetAndSynchronizeReachTheFilerClock() throws Exception {
		FilerDateUIApplet a = (FilerDateUIApplet)open("com.soltevo.admin.FilerDateUIApplet");
		// Only the first ten characters are compared, such as "Sun Sep 13", because the seconds
		// may tick between the two reads.
		assertEquals(filer.run("date").substring(0, 10), a.date.getText().substring(0, 10));
		a.date.setText("Sun Sep 13 09:12:19 GMT 1998");
		press(a, "Set Now");
		assertNull(lastAlert());	// the page reloads the date instead
		assertTrue(filer.run("date").endsWith("GMT 1998\n"));
		press(a, "Reset");
		// Reset reads the clock back from the filer, so only the text up to the minute is fixed.
		assertTrue(a.date.getText().startsWith("Sun Sep 13 09:12:"));

		// rdate asks the time service (TCP 37) of the host typed
		final ServerSocket time = new ServerSocket(37, 1, InetAddress.getByName("127.0.0.1"));
		new Thread() {
			public void run() {
				try {
					Socket s = time.accept();
					// The time protocol sends seconds since 1900 as four big-endian bytes;
					// 2208988800 is the gap from 1970 to 1900. The sum is 3190161906, which is
					// above Integer.MAX_VALUE, so the int cast wraps negative. writeInt still
					// sends the same four bytes, and the reader sees the unsigned value, which the
					// asserts below expect as Sat Feb 3 04:05:0x 2001.
					new DataOutputStream(s.getOutputStream()).writeInt((int)(981173106L + 2208988800L));
					s.close();
				} catch (Exception e) {
				}
			}
		}.start();
		try {
			a.rhost.setText("localhost");
			press(a, "Synchronize Now");
		} finally {
			// Closing in finally frees port 37 even if the press fails. A thread still blocked in
			// accept then ends through its catch.
			time.close();
		}
		// Passing lastAlert as the message shows the actual alert if the prefix does not match.
		assertTrue(lastAlert(), lastAlert().startsWith("New Time: Sat Feb 3 04:05:0"));
		assertTrue(filer.run("date").endsWith("GMT 2001\n"));
		assertTrue(a.date.getText().startsWith("Sat Feb 3 04:05:0"));
	}

	@Test
	public void passwordChangeReachesTheFilerAndTheConsole() throws Exception {
		FilerPasswdUIApplet a = (FilerPasswdUIApplet)open("com.soltevo.admin.FilerPasswdUIApplet");
		a.oldPasswordField.setText(PASSWORD);
		a.newPasswordField.setText("secret2");
		a.newPasswordField2.setText("secret2");
		press(a, "Change Password");
		assertEquals("Password Changed", lastAlert());
		assertEquals("secret2", filer.getRootPassword());
		// The console must also store the new password for localhost, or the next page would fail
		// to sign in.
		assertEquals("secret2", console.getPassword("localhost"));
		// a later task signs in with the new password
		FilerSysconfigUIApplet s = (FilerSysconfigUIApplet)open("com.soltevo.admin.FilerSysconfigUIApplet");
		// The sysconfig text loading proves a fresh page signed in with secret2.
		assertTrue(s.sysconfig.getText().contains("System ID"));
	}

	@Test
	public void haltAndRebootReachTheFiler() throws Exception {
		FilerShutdownUIApplet a = (FilerShutdownUIApplet)open("com.soltevo.admin.FilerShutdownUIApplet");
		assertEquals("5", a.delay.getText());
		a.delay.setText("2");
		// The dump-core box becomes the -d flag seen in the logged halt line below.
		a.dumpcore.setState(true);
		press(a, "Halt");
		assertEquals("Do you really want to halt localhost ?", lastAlert());
		confirm();
		// The boot warning appears only in some runs, so the second confirm is conditional.
		if (lastAlert().startsWith("It looks like"))	// this machine booted minutes ago
			confirm();
		assertEquals("localhost is now being halted.", lastAlert());
		logged("halt -d -t 2 requested");

		// the filer has just come back up: a second confirmation; a negative wait is sent as 0
		a.delay.setText("-3");
		a.dumpcore.setState(false);
		press(a, "Reboot");
		confirm();
		assertEquals("It looks like the filer just came back up.", lastAlert());
		confirm();
		assertEquals("localhost is now being rebooted.", lastAlert());
		logged("reboot -t 0 requested");

		// the filer is gone before the command goes out: no "being halted"
		press(a, "Halt");
		confirm();
		assertEquals("It looks like the filer just came back up.", lastAlert());
		// The filer is stopped between the two confirmations, so the command sent after the second
		// one cannot reach it.
		filer.stop();
		confirm();
		assertEquals("Error communicating with filer.", lastAlert());
	}

	@Test
	public void snapshotsCreateRenameDeletePerVolume() throws Exception {
		// vol1 is new and has no snapshots, which is why its list is empty below.
		filer.run("vol create vol1 3");
		FilerSnapManagerUIApplet a = (FilerSnapManagerUIApplet)open("com.soltevo.admin.FilerSnapManagerUIApplet");
		assertEquals("vol0", a.volumeChoice.getSelectedItem());
		assertEquals("hourly.0 nightly.0 ", names(a));
		a.volumeChoice.select("vol1");
		// Selecting a Choice in code does not notify its listeners, so act delivers the item event
		// the page reloads on.
		act(a.volumeChoice, "vol1");
		assertEquals("", names(a));

		press(a, "New");
		prompt("before_upgrade");
		// The filer's list puts two spaces before each name.
		assertTrue(filer.run("snap list vol1").contains("  before_upgrade\n"));
		assertEquals("before_upgrade ", names(a));
		press(a, "New");
		prompt("before_upgrade");	// taken: the filer's refusal is shown
		assertTrue(lastAlert(), lastAlert().endsWith("Snapshot before_upgrade exists or is not a valid name."));

		a.snapshotList.select(0);
		// A list selection made in code sends no event either, and the event is what enables
		// Rename.
		act(a.snapshotList, null);
		assertTrue(a.renameButton.isEnabled());
		press(a, "Rename");
		prompt("kept");
		assertTrue(filer.run("snap list vol1").endsWith("  kept\n"));
		assertEquals("kept ", names(a));
		a.snapshotList.select(0);
		press(a, "Rename");
		prompt("kept");
		assertTrue(lastAlert(), lastAlert().endsWith("Snapshot kept exists or is not a valid name."));

		a.snapshotList.select(0);
		press(a, "Delete");
		assertEquals("Do you really want to delete", lastAlert());
		confirm();
		// A list ending in the dashed header line has no snapshot rows left.
		assertTrue(filer.run("snap list vol1").endsWith("--------\n"));
		assertEquals("", names(a));
		// After the delete, the page reloads the same volume rather than returning to the first
		// one.
		assertEquals("vol1", a.volumeChoice.getSelectedItem());
		assertTrue(filer.run("snap list vol0").contains("nightly.0"));

		// a snapshot already gone when the delete is confirmed: the filer's refusal is shown
		a.volumeChoice.select("vol0");
		act(a.volumeChoice, "vol0");
		a.snapshotList.select(0);
		press(a, "Delete");
		// The snapshot is deleted directly on the filer between the press and the confirm, so the
		// page still holds its old row.
		filer.run("snap delete vol0 hourly.0");
		confirm();
		assertTrue(lastAlert(), lastAlert().endsWith("No such snapshot hourly.0."));
	}

	@Test
	public void snapshotReserveAndSchedulePerVolume() throws Exception {
		filer.run("vol create vol1 3");
		// Weekly 0, nightly 1, hourly 0 leaves no hours, hence the empty hour text and trailing
		// space below.
		filer.run("snap sched vol1 0 1 0");
		FilerSnapConfigUIApplet a = (FilerSnapConfigUIApplet)open("com.soltevo.admin.FilerSnapConfigUIApplet");
		// vol0's defaults are read as reserve, weekly, nightly, hourly and hours.
		assertEquals("20 0 2 6 8,12,16,20", a.reserveField.getText() + " " + a.weeklyField.getText() + " "
			+ a.nightlyField.getText() + " " + a.hourlyField.getText() + " " + a.hourSetting.getText());
		a.volumeChoice.select("vol1");
		act(a.volumeChoice, "vol1");
		assertEquals("0 1 0 ", a.weeklyField.getText() + " " + a.nightlyField.getText() + " "
			+ a.hourlyField.getText() + " " + a.hourSetting.getText());

		a.reserveField.setText("10");
		a.weeklyField.setText("1");
		a.nightlyField.setText("3");
		a.hourlyField.setText("4");
		for (int h = 9; h <= 15; h += 6) {	// clicked, as a user does: the boxes only mark the hours
			// h takes 9 and then 15; the next step, 21, ends the loop, so exactly two boxes are
			// ticked.
			a.hourSetting.hourCheckbox[h].setState(true);
			// setState does not fire an item event, so act delivers it the way a click would.
			act(a.hourSetting.hourCheckbox[h], Boolean.TRUE);
		}
		assertNull(lastAlert());
		press(a, "Apply");
		// The schedule reads weekly, nightly and hourly counts, then @ and the hours.
		assertEquals("Volume vol1: 1 3 4@9,15\n", filer.run("snap sched vol1"));
		assertTrue(filer.run("snap reserve vol1").contains(" is 10% "));
		// Editing vol1 must leave vol0's schedule untouched.
		assertEquals("Volume vol0: 0 2 6@8,12,16,20\n", filer.run("snap sched vol0"));

		// Apply reloads the volume edited, showing what was saved
		assertEquals("vol1", a.volumeChoice.getSelectedItem());
		assertEquals("10 1 3 4 9,15", a.reserveField.getText() + " " + a.weeklyField.getText() + " "
			+ a.nightlyField.getText() + " " + a.hourlyField.getText() + " " + a.hourSetting.getText());
	}

	@Test
	public void quotaReportShowsTheFilersReport() throws Exception {
		FilerQuotaUIApplet a = (FilerQuotaUIApplet)open("com.soltevo.admin.FilerQuotaUIApplet");
		assertEquals("<quotas are off>", a.report.getText());
		// The report area is disabled while quotas are off.
		assertFalse(a.report.isEnabled());
		filer.run("quota on vol0");
		press(a, "Reset");
		// Turning quotas on outside the page shows up only after Reset reloads it.
		assertEquals(filer.run("quota report"), a.report.getText());
		assertTrue(a.report.getText().contains("/vol/vol0/home"));
		assertTrue(a.report.isEnabled());
	}

	@Test
	public void sysconfigShowsTheFilersOutput() throws Exception {
		FilerSysconfigUIApplet a = (FilerSysconfigUIApplet)open("com.soltevo.admin.FilerSysconfigUIApplet");
		assertEquals(filer.run("sysconfig -v").replace("\t", "        "), a.sysconfig.getText());	// tabs at line starts
		a.sysconfig.setText("");
		press(a, "Reset");
		// Reset fills the cleared area again from the filer.
		assertTrue(a.sysconfig.getText().contains("Disks: 8 x "));
	}

	@Test
	public void messagesShowEtcMessages() throws Exception {
		FilerMessagesUIApplet a = (FilerMessagesUIApplet)open("com.soltevo.admin.FilerMessagesUIApplet");
		assertEquals(read("etc/messages"), a.messages.getText());
		// The syslog command adds a line tagged with its facility, which Reload must pick up.
		filer.run("syslog local0 disk 0a.20 replaced");
		press(a, "Reload");
		assertEquals(read("etc/messages"), a.messages.getText());
		assertTrue(a.messages.getText().contains("[local0]: disk 0a.20 replaced\n"));
	}

	@Test
	public void pageChecksShowTheirMessageAndChangeNothing() throws Exception {
		// password: a wrong old password; two new passwords that differ
		FilerPasswdUIApplet p = (FilerPasswdUIApplet)open("com.soltevo.admin.FilerPasswdUIApplet");
		p.oldPasswordField.setText("wrong");
		p.newPasswordField.setText("secret2");
		p.newPasswordField2.setText("secret2");
		press(p, "Change Password");
		assertEquals("Old password not accepted!\nPassword is NOT changed!", lastAlert());
		p.oldPasswordField.setText(PASSWORD);
		p.newPasswordField2.setText("secret3");
		press(p, "Change Password");
		assertEquals("New passwords don't match!\nPassword is NOT changed!", lastAlert());
		// Neither refused attempt changed the filer's password.
		assertEquals(PASSWORD, filer.getRootPassword());

		// date: no year; a day the filer refuses; a host with no time service
		FilerDateUIApplet d = (FilerDateUIApplet)open("com.soltevo.admin.FilerDateUIApplet");
		// The same message covers text that cannot be parsed and a day that does not exist, such
		// as Sep 31.
		String format = "Unknown date format (expecting something like 'Sun Sep 13 09:12:19 GMT 1998')";
		d.date.setText("tomorrow noon");
		press(d, "Set Now");
		assertEquals(format, lastAlert());
		d.date.setText("Sun Sep 31 09:12:19 GMT 1998");
		press(d, "Set Now");
		assertEquals(format, lastAlert());
		d.rhost.setText("127.0.0.1");
		press(d, "Synchronize Now");
		assertTrue(lastAlert(), lastAlert().startsWith("rdate: 127.0.0.1: "));
		// The year is not 1998, so neither refused date reached the clock.
		assertFalse(filer.run("date").endsWith("1998\n"));

		// shutdown: a wait that is no number
		FilerShutdownUIApplet h = (FilerShutdownUIApplet)open("com.soltevo.admin.FilerShutdownUIApplet");
		h.delay.setText("soon");
		press(h, "Halt");
		confirm();
		assertEquals("Invalid choice for Wait time", lastAlert());
		// A bad wait time stops the halt after confirmation, so nothing is logged.
		assertFalse(read("etc/messages").contains("halt"));

		// snapshots: an empty name creates nothing
		String list = filer.run("snap list vol0");
		FilerSnapManagerUIApplet s = (FilerSnapManagerUIApplet)open("com.soltevo.admin.FilerSnapManagerUIApplet");
		press(s, "New");
		prompt("");
		// An empty name leaves vol0's list exactly as before.
		assertEquals(list, filer.run("snap list vol0"));

		// snapshot reserve: not a number; out of the filer's range
		FilerSnapConfigUIApplet c = (FilerSnapConfigUIApplet)open("com.soltevo.admin.FilerSnapConfigUIApplet");
		c.reserveField.setText("ten");
		press(c, "Apply");
		assertEquals("Unable to interpret Reserve Percentage: ten", lastAlert());
		c.reserveField.setText("150");
		press(c, "Apply");
		// 150 passes the page's number check but is refused by the filer, whose message is wrapped
		// inside the page's own.
		assertEquals("Could not set snapshot schedule: Error occured running 'snap reserve': "
			+ "snap reserve: reserve must be 0 to 100 percent.", lastAlert());
		assertEquals("150", c.reserveField.getText());
		// The field keeps the refused 150 while the filer still reports 20%.
		assertTrue(filer.run("snap reserve vol0").contains(" is 20% "));
	}
}

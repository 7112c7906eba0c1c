package com.soltevo.meter;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import com.soltevo.admin.FilerApplet;
import com.soltevo.gui.TrafficWidget;
import com.soltevo.snmp.SnmpSource;
import com.soltevo.snmp.SnmpSourceCallback;
import com.soltevo.snmp.SnmpSourceXactCallback;
import com.soltevo.util.Pairs;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

public class MonitorsTest {
	/**
	 * The status and message OIDs that getvar reads and that the health light's update is fed.
	 */
	static final String STATUS = ".1.3.6.1.4.1.789.1.2.2.4.0", MESSAGE = ".1.3.6.1.4.1.789.1.2.2.25.0";

	@After
	public void tearDown() throws Exception {
		endPollers();
		stop();
	}

	/** Closes the applet's window as the user does (on the event thread): the console stops and destroys the applet. */
	static void close(FilerApplet a) throws Exception {
		Frame f = (Frame)a.getParent();
		// Posted on the event thread and awaited, so the console's close handling is done before
		// the test reads any state.
		EventQueue.invokeAndWait(() -> f.postEvent(new Event(f, Event.WINDOW_DESTROY, null)));
	}

	/** Wakes the pollers of closed monitors, so they end now (they check their stop flags after a sleep). */
	static void endPollers() throws Exception {
		// A thread matches if any frame in its stack is a run method of AtAGlance, KickerThread or
		// Kicker. It is interrupted to cut its sleep short and given up to 5 s to end; break stops
		// after the first matching frame.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : e.getValue())
				if (f.getMethodName().equals("run") && f.getClassName().matches("com.soltevo.(meter.(AtAGlance|KickerThread)|admin.Kicker)")) {
					e.getKey().interrupt();
					e.getKey().join(5000);
					break;
				}
	}

	static void waitFor(BooleanSupplier cond, int seconds) throws Exception {
		// Checks every 100 ms, up to seconds*10 times, then asserts once more so a timeout fails
		// the test; e.g. 15 allows at most 150 checks.
		for (int n = 0; n < seconds * 10 && !cond.getAsBoolean(); n++)
			Thread.sleep(100);
		assertTrue(cond.getAsBoolean());
	}

	/** The label that follows the label with the given text (a name and its value). */
	static Label valueOf(Container c, String name) {
		// Relies on each value label coming right after its name label in depth-first order.
		for (int i = 0; ; i++)
			if (((Label)find(c, Label.class, i)).getText().equals(name))
				return (Label)find(c, Label.class, i + 1);
	}

	static String getvar(FilerApplet a, String oid) {
		// Asks the filer API for one OID through the applet's manager; a non-zero status fails the
		// test, and the reply pair keyed by the OID is the value.
		Pairs in = new Pairs(), out = new Pairs();
		in.set("api", "/monitor/getvar");
		in.set("vals", oid);
		assertEquals(0, a.filerManager.api(in, out, true));
		return out.get(oid);
	}

	static int httpOps() {	// "... N NFS ops, M CIFS ops, K HTTP ops"
		// The count is the third word from the end; e.g. "... 5 NFS ops, 2 CIFS ops, 9 HTTP ops"
		// gives 9.
		String[] w = filer.run("uptime").trim().split(" ");
		return Integer.parseInt(w[w.length - 3]);
	}

	@Test
	public void perfMeterChartsTheRequestsTheFilerServes() throws Exception {
		startLoggedIn();
		FilerApplet pm = (FilerApplet)open("com.soltevo.meter.PerfMeter");
		TrafficWidget light = (TrafficWidget)find(pm, TrafficWidget.class, 0);
		Label ops = valueOf(pm, "Ops/sec");
		// The label holds no number until the first poll has filled it in.
		waitFor(() -> ops.getText().matches("\\d+"), 15);	// the first poll
		// Each poll is an HTTP request, so a rise in this count marks the meter's next poll.
		int polls = httpOps();
		for (int i = 0; i < 200; i++)	// NFS ops: commands over rsh
			pm.filerManager.execute("version", true);
		waitFor(() -> httpOps() > polls, 15);	// the next poll: 200 more ops in about 10 s
		// Gives the applet time to put the new rate in its label.
		Thread.sleep(500);
		int shown = Integer.parseInt(ops.getText());
		// With 200 ops over roughly 10 s, the shown rate must fall between 8 and 20.
		assertTrue("" + shown, shown >= 8 && shown <= 20);
		// Polls that answer in time keep the light green.
		assertEquals(TrafficWidget.GREEN, light.Get());
		close(pm);
	}

	@Test
	public void atAGlanceShowsUptimeChartsAndVolumesFromDf() throws Exception {
		startLoggedIn();
		AtAGlance ag = (AtAGlance)open("com.soltevo.meter.AtAGlance");
		ClickSpectrum spectrum = (ClickSpectrum)find(ag, ClickSpectrum.class, 0);
		// _data stays null until the first df poll arrives.
		waitFor(() -> spectrum._data != null, 10);
		String[] df = filer.run("df").split("\n");
		assertEquals(df.length - 1, spectrum._data.length);
		for (int i = 1; i < df.length; i++) {
			String[] w = df[i].trim().split(" +");
			long kb = Long.parseLong(w[1]);
			// Each entry is the percent used, rounded, within 1: used*100 plus half the total,
			// over the total; e.g. 2671952 of 5575924 KB gives 48.
			assertEquals((Long.parseLong(w[2]) * 100 + kb / 2) / kb, spectrum._data[i - 1], 1);
		}

		Label up = valueOf(ag, "Up Time:  ");
		// The text is d+h:mm:ss or h:mm:ss, so the split gives four or three fields.
		String[] t = up.getText().split("[+:]");
		long secs = 0;
		for (int i = 0; i < t.length; i++)
			secs = secs * (i == 1 && t.length == 4 ? 24 : 60) + Long.parseLong(t[i]);
		long ticks = Long.parseLong(getvar(ag, ".1.3.6.1.2.1.1.3.0"));
		// The filer's value is in hundredths of a second; the shown time may trail it by under 15
		// s but never run ahead of it.
		assertTrue(up.getText(), secs <= ticks / 100 && secs > ticks / 100 - 15);
		assertTrue(Integer.parseInt(valueOf(ag, "CPU Busy %").getText()) <= 100);
		assertTrue(valueOf(ag, "Network Input KB/sec").getText().matches("\\d+"));
		assertTrue(valueOf(ag, "Network Output KB/sec").getText().matches("\\d+"));
		assertTrue(valueOf(ag, "Network File Ops/sec").getText().matches("\\d+"));

		// a new refresh interval polls at once
		Choice refresh = (Choice)find(ag, Choice.class, 0);
		// Waits past a second so the next poll gives a different up time text.
		Thread.sleep(1100);	// the uptime moves on
		String before = up.getText();
		refresh.select("1 min");
		// select alone posts no event; act sends the action that the applet handles.
		act(refresh, "1 min");
		waitFor(() -> !up.getText().equals(before), 5);

		// a click on the spectrum opens the volume window: one row per df line
		spectrum.postEvent(new Event(spectrum, 0, Event.MOUSE_UP, 5, 5, 0, 0));
		VolumeFrame vf = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof VolumeFrame && f.isVisible())
				vf = (VolumeFrame)f;
		Component[] rows = vf._sbp.getPanel().getComponents();
		assertEquals(2 * (df.length - 1), rows.length);	// a text row and a bar each
		for (int i = 1; i < df.length; i++) {
			String[] w = df[i].trim().split(" +"), r = ((Label)rows[2 * i - 2]).getText().trim().split(" +");
			// Each text row starts with df's first two columns.
			assertEquals(w[0] + " " + w[1], r[0] + " " + r[1]);
		}
		// in a short window the scrollbar's end shows the last row
		ScrollPanel sp = vf._sbp;
		// Shrinks the window so the view is 20 pixels high and the rows no longer fit.
		vf.setSize(vf.getWidth(), vf.getHeight() - sp._viewPanel.getHeight() + 20);
		vf.validate();
		Thread.sleep(500);
		// Both the scrollbar move and the scroll event run on the event thread, in that order, so
		// the panel reads the new value.
		EventQueue.invokeAndWait(() -> {
			sp._scrollbar.setValue(sp._scrollbar.getMaximum());
			sp.postEvent(new Event(sp._scrollbar, Event.SCROLL_ABSOLUTE, null));
		});
		// At the end the content sits its own height minus the 20-pixel view above the view's top,
		// so its last row fills the view.
		assertEquals(20 - sp._contentPanel.getHeight(), sp._contentPanel.getY());
		close(ag);
		// Closing AtAGlance also hides the volume window it opened.
		assertFalse(vf.isVisible());
	}

	@Test
	public void healthMonitorShowsTheFilersStatusAndMessage() throws Exception {
		startLoggedIn();
		HealthMonitor hm = (HealthMonitor)open("com.soltevo.meter.HealthMonitor");
		HealthPanel light = (HealthPanel)find(hm, HealthPanel.class, 0);
		MessageArea msg = (MessageArea)find(hm, MessageArea.class, 0);
		assertNotNull(light._greenImage);
		assertSame(light._greenImage, light._image);
		// The message area wraps its text, so runs of whitespace are collapsed before comparing.
		assertEquals(getvar(hm, MESSAGE), msg.getText().trim().replaceAll("\\s+", " "));
		assertEquals(" localhost", ((Label)find(hm, Label.class, 0)).getText());

		filer.run("vol create vol1 2");
		filer.run("vol offline vol1");
		// An offline volume turns the light yellow within the next polls.
		waitFor(() -> light._image == light._yellowImage, 15);
		assertEquals("/vol/vol1 is offline.", getvar(hm, MESSAGE));
		waitFor(() -> msg.getText().trim().replaceAll("\\s+", " ").equals("/vol/vol1 is offline."), 2);
		close(hm);
	}

	@Test
	public void healthLightFollowsTheStatusAndTimeouts() throws Exception {
		startLoggedIn();
		HealthMonitor hm = (HealthMonitor)open("com.soltevo.meter.HealthMonitor");
		HealthPanel light = (HealthPanel)find(hm, HealthPanel.class, 0);
		MessageArea msg = (MessageArea)find(hm, MessageArea.class, 0);
		// Fed straight to update: 4 shows yellow, 3 shows green, and 5, 1, 2 and 6 show red, as
		// asserted below.
		long[] status = {4, 5, 3, 1, 2, 6};
		for (int i = 0; i < status.length; i++) {
			light.update(null, STATUS, 0, status[i], null);
			assertSame("" + status[i], i == 0 ? light._yellowImage : i == 2 ? light._greenImage : light._redImage, light._image);
		}

		filer.stop();	// one timeout: yellow; three: red
		// kick polls at once; with the filer stopped, each poll times out.
		hm.kick();
		assertSame(light._yellowImage, light._image);
		assertEquals("Filer or Network is slow or down.", msg.getText().trim().replaceAll("\\s+", " "));
		hm.kick();
		hm.kick();
		assertSame(light._redImage, light._image);
		assertEquals("Filer or Network is down.", msg.getText().trim().replaceAll("\\s+", " "));
		close(hm);
	}

	/** A source whose state the test sets. */
	static class Source implements SnmpSource {
		/**
		 * Read by timedOut and stopped; the test flips them between transactions.
		 */
		boolean timedOut, stopped;
		public void send() {}
		public boolean receive() { return true; }
		public void addVariable(String oid, SnmpSourceCallback cb) {}
		public void addXactCallback(SnmpSourceXactCallback cb) {}
		public void removeXactCallback(SnmpSourceXactCallback cb) {}
		public boolean timedOut() { return timedOut; }
		public boolean stopped() { return stopped; }
		public long upTime() { return 0; }
		public boolean isExpensive() { return true; }
	}

	@Test
	public void trafficLightBlinksWhileTheSourceIsStopped() throws Exception {
		Source s = new Source();
		UpDown ud = new UpDown(s);
		TrafficWidget w = new TrafficWidget(2, 15);
		ud.start(new TrafficSignal(w));
		// A transaction that ends without a timeout sets the light green.
		ud.startTransaction(s);
		ud.endTransaction(s);
		assertEquals(TrafficWidget.GREEN, w.Get());
		s.timedOut = true;	// three timeouts in a row: yellow
		for (int i = 0; i < 3; i++) {
			ud.startTransaction(s);
			ud.endTransaction(s);
		}
		assertEquals(TrafficWidget.YELLOW, w.Get());

		s.timedOut = s.stopped = true;	// how a failed call ends: all lights on, then all off
		ud.startTransaction(s);
		ud.endTransaction(s);
		// While the source is stopped the light changes over time between 0 and 14, so each state
		// is awaited.
		waitFor(() -> w.Get() == 0, 3);
		waitFor(() -> w.Get() == 14, 3);
		s.timedOut = s.stopped = false;	// the filer answers again: green, and the blinking ends
		ud.startTransaction(s);
		ud.endTransaction(s);
		// Waits long enough that a blink still going would have changed the light again.
		Thread.sleep(1600);
		assertEquals(TrafficWidget.GREEN, w.Get());
	}

	@Test
	public void shownValuesFromCountersAndUsage() {
		DeltaVarOID ops = new DeltaVarOID("x");	// per second: 100 * rise / ticks
		// 500 over 1000 ticks gives 50; then a rise of 1000 over 500 ticks gives 200.
		ops.update(null, "x", 1000, 500, null);
		assertEquals(50, ops.value());
		ops.update(null, "x", 500, 1500, null);
		assertEquals(200, ops.value());

		CpuBusyVariable cpu = new CpuBusyVariable(new Source());
		// With no samples yet the value is 0.
		assertEquals(0, cpu.computeValue());
		cpu.busy_.update(null, "b", 100, 30, null);
		cpu.idle_.update(null, "i", 100, 90, null);
		// Busy 30 and idle 90 give 30*100/(30+90) = 25.
		assertEquals(25, cpu.computeValue());

		// The d+ part appears only for a day or more; minutes are not padded when there are no
		// hours, so 65 s is 0:1:05.
		assertEquals("1+1:01:01", UptimeVariable.convertToString(90061));
		assertEquals("1:00:05", UptimeVariable.convertToString(3605));
		assertEquals("0:1:05", UptimeVariable.convertToString(65));

		// 2671952 of 5575924 is 47.9%, shown as 48. A zero total gives 0, and used above total
		// gives 0 KB available.
		assertEquals(48, new VolumeUsage("v", 5575924, 2671952).getPercentUsed());
		assertEquals(0, new VolumeUsage("v", 0, 10).getPercentUsed());
		assertEquals(0, new VolumeUsage("v", 10, 20).getAvailableKB());

		BinaryScaler scale = new BinaryScaler(100, 25);	// doubles to fit, halves back on recompute
		// 350 doubles 100 twice to 400; 90 then brings it back to 100.
		scale.input(350);
		assertEquals(400, scale.scalingValue());
		scale.input(90);
		assertEquals(100, scale.scalingValue());
		scale.input(350);
		// From 400, 10 halves the scale down to the floor of 25, and it stops there.
		scale.input(10);	// below the floor: back to the floor
		assertEquals(25, scale.scalingValue());
	}
}

package com.soltevo.console;

import filerstandin.StandinFiler;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: the stand-in filer on a fresh root and the console against it, as a user starts
 * them; tasks are opened the way a double-click in the task list opens them.
 */
public class ConsoleFixture {
	public static final String PASSWORD = "filer1";
	/**
	 * These are shared statics, so one filer and one console exist at a time. Each test must call
	 * stop() afterwards.
	 */
	public static StandinFiler filer;
	public static FilerConsole console;

	/** Starts the filer alone; returns a manager for it like the one a task gets. */
	public static RealFilerManager startFiler() throws Exception {
		// Each start gets a new temporary root, so no file from an earlier start is seen.
		filer = StandinFiler.start(Files.createTempDirectory("filer").toFile(), PASSWORD);
		return new RealFilerManager("localhost", PASSWORD);
	}

	/** Starts the filer and the console; the console does not know the password yet. */
	public static FilerConsole start() throws Exception {
		startFiler();
		console = FilerConsole.standalone("localhost");
		return console;
	}

	/** start(), with the password already known to the console. */
	public static FilerConsole startLoggedIn() throws Exception {
		start();
		console.setPassword("localhost", PASSWORD);
		return console;
	}

	public static void stop() {
		if (console != null)
			console._frame.dispose();
		if (filer != null)
			filer.stop();
		// Both are cleared even when nothing was started, so stop() may run twice and the next
		// start begins clean.
		console = null;
		filer = null;
	}

	/** Double-clicks the task of the given applet class and waits for it to start. */
	public static Applet open(String className) throws Exception {
		for (int i = 0; i < console._items.size(); i++) {
			Object item = console._items.elementAt(i);
			if (item instanceof FilerTask && ((FilerTask)item).target.equals(className)) {
				console._taskList.select(i);
				// Selecting first and then posting ACTION_EVENT with the item's label is how the
				// list reports a double-click.
				console.postEvent(new Event(console._taskList, Event.ACTION_EVENT,
					console._taskList.getItem(i)));
				settle();
				return appletOf((FilerTask)item);
			}
		}
		throw new IllegalArgumentException("no task " + className);
	}

	/** The applet of a task: in the right panel, or in its own frame for window tasks. */
	static Applet appletOf(FilerTask t) {
		if (!t.iswindow)
			return console._currentTask == t ? console._currentApplet : null;
		Frame[] frames = Frame.getFrames();
		// Only a visible ClosableFrame whose title is the task's label counts.
		for (int i = frames.length - 1; i >= 0; i--)
			if (frames[i] instanceof ClosableFrame && frames[i].isVisible()
					&& t.label.equals(frames[i].getTitle()))
				return ((ClosableFrame)frames[i])._a;
		return null;
	}

	/** The password prompt on the screen, or null. */
	static FilerConsolePasswordDialog prompt() {
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
			if (ws[i] instanceof FilerConsolePasswordDialog && ws[i].isVisible())
				return (FilerConsolePasswordDialog)ws[i];
		return null;
	}

	/** Waits for the console's task threads to end, or to wait for a password. */
	public static void settle() throws Exception {
		// At most 100 rounds of 100 ms joins. After that it returns without error even if a thread
		// is still busy.
		for (int n = 0; n < 100; n++) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t instanceof TreeSelectionThread
						|| t instanceof PasswordPromptThread && prompt() == null) {
					busy = true;
					t.join(100);
				}
			if (!busy)
				return;
		}
	}

	/** The text of the latest alert or message the console posed, or null. */
	public static String lastAlert() {
		ClosableDialogThread t = console._currentDialog;
		return t == null ? null : t._msg;
	}

	/** The index'th component of the given class in c, searched depth first. */
	public static Component find(Container c, Class type, int index) {
		// The count sits in an array so every level of the recursion shares one countdown. Index 0
		// is the first match in depth-first order, and c itself is not counted.
		int[] left = {index};
		return find(c, type, left);
	}

	static Component find(Container c, Class type, int[] left) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// The post-decrement only runs on a match, so left[0] counts matches down to the
			// wanted one.
			if (type.isInstance(cs[i]) && left[0]-- == 0)
				return cs[i];
			if (cs[i] instanceof Container) {
				Component r = find((Container)cs[i], type, left);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	/** Clicks the button with the given label, as AWT delivers the click to an old-style handler. */
	public static void press(Container c, String label) {
		// Buttons are taken in find order until none is left; a missing label throws rather than
		// loops.
		for (int i = 0; ; i++) {
			Button b = (Button)find(c, Button.class, i);
			if (b == null)
				throw new IllegalArgumentException("no button " + label);
			if (b.getLabel().equals(label)) {
				b.postEvent(new Event(b, Event.ACTION_EVENT, label));
				return;
			}
		}
	}

	/** Posts an action event (Enter, a choice made) to a component. */
	public static void act(Component c, Object arg) {
		c.postEvent(new Event(c, Event.ACTION_EVENT, arg));
	}

	/** Writes a file under the stand-in's root, e.g. "etc/hosts". */
	public static void write(String path, String text) throws Exception {
		Files.write(new File(filer.root, path).toPath(), text.getBytes());
	}

	/** A file under the stand-in's root, e.g. "etc/hosts". */
	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(filer.root, path).toPath()));
	}
}

package com.soltevo.util;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppApiTest {
	@Before
	public void setUp() throws Exception {
		startFiler();
	}

	@After
	public void tearDown() {
		stop();
		// Debug.isOn is static and "-d" turns it on, so it is reset for the tests that follow.
		Debug.isOn = false;
	}

	/** Runs AppApi's main as a shell does and returns what it printed. */
	static String appApi(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Autoflush, so everything printed is in the buffer when main returns.
		System.setOut(new PrintStream(b, true));
		try {
			AppApi.main(args);
		} finally {
			// Restored in finally, so a failing call does not leave System.out captured for the
			// rest of the run.
			System.setOut(out);
		}
		return b.toString();
	}

	@Test
	public void mainPrintsTheReplyPairs() throws Exception {
		assertEquals("status=0\n", appApi("localhost", "root", PASSWORD, "/registry/set",
			"key=options.timed.max_skew&value=45m"));
		synchronized (filer) {
			assertEquals("45m", filer.registry.get("options.timed.max_skew"));
		}
		assertEquals("status=0&value=45m\n",
			appApi("localhost", "root", PASSWORD, "/registry/get", "key=options.timed.max_skew"));
		appApi("localhost", "root", PASSWORD, "/registry/set", "key=options.x&value=50%");	// a bare % is kept
		synchronized (filer) {
			assertEquals("50%", filer.registry.get("options.x"));
		}
		// no timeout thread outlives the call, or the process would wait for it
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof KillerThread) {
				// Waits at most half the API timeout, which is enough for a thread that is already
				// ending.
				t.join(AppApi.apiTimeout / 2);
				assertFalse(t.isAlive());
			}
	}

	@Test
	public void wrongPasswordDecodedRepliesAndDebug() throws Exception {
		// Spaces are encoded as "+" in the reply pairs.
		assertEquals("status=3&message=Authentication+error\n",
			appApi("localhost", "root", "wrong", "/registry/get", "key=options.timed.max_skew"));

		// -e prints the pairs decoded; without it they stay URL-encoded
		String file = "obj=util&action=rdfile&file=/etc/hosts";
		String hosts = read("etc/hosts");
		assertEquals("status=0&content=" + hosts + "\n", appApi("-e", "localhost", "root", PASSWORD, "rdfile", file));
		// Without -e the tab after the address stays encoded as %09.
		assertTrue(appApi("localhost", "root", PASSWORD, "rdfile", file).startsWith("status=0&content=127.0.0.1%09localhost"));

		// -d prints what invoke does before the pairs
		String d = appApi("-d", "localhost", "root", PASSWORD, "/registry/get", "key=nokey");
		assertTrue(d, d.contains("Setting Authorization header"));
		// The colon of the message is encoded as %3A.
		assertTrue(d, d.endsWith("status=2&message=No+such+key%3A+nokey\n"));
	}
}

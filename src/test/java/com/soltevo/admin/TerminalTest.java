/*
 * Runs Terminal.main with System.in and System.out replaced by byte streams. It checks that the
 * text read from stdin is drawn in the "Terminal" frame and that typed keys reach stdout. The
 * finally block restores both streams and disposes the frame even if a check fails.
 */
package com.soltevo.admin;

import static com.soltevo.admin.FilerCommandAppletTest.*;
import static org.junit.Assert.*;

import com.soltevo.console.ConsoleFixture;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TerminalTest {
	@Test
	public void mainShowsStdinAndWritesTypedKeysToStdout() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream typed = new ByteArrayOutputStream();
		Frame f = null;
		try {
			System.setIn(new ByteArrayInputStream("hello\r\n\tworld\r\n".getBytes()));
			System.setOut(new PrintStream(typed, true));
			Terminal.main(new String[0]);
			Frame[] fs = Frame.getFrames();
			for (int i = 0; i < fs.length; i++)
				if ("Terminal".equals(fs[i].getTitle()) && fs[i].isVisible())
					f = fs[i];
			Terminal t = (Terminal)ConsoleFixture.find(f, Terminal.class, 0);
			// CRLF: '\r' ends the row, '\n' returns to column 0; a TAB is eight spaces; EOF closes
			await(t, "hello\n        world\nconnection closed\n");
			type(t, "ls\n");
			// Typed keys reach stdout on another thread, so this polls up to 50 times at 100 ms
			// for the three bytes of "ls\n".
			for (int n = 0; n < 50 && typed.size() < 3; n++)
				Thread.sleep(100);
		} finally {
			System.setIn(in);
			System.setOut(out);
			if (f != null)
				f.dispose();
		}
		assertEquals("ls\n", typed.toString());
	}
}

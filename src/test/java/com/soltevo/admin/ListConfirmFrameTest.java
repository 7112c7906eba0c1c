/*
 * Checks the static input validators that the list-page dialogs call. IP addresses need four
 * dotted parts, each at most 255. Host names reject empty text, leading or trailing dots,
 * underscores and spaces. Paths must be absolute. commentCheck appends its message to the text
 * passed in, so messages from earlier checks accumulate, and an empty comment passes.
 */
package com.soltevo.admin;

import static com.soltevo.admin.ListConfirmFrame.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The input checks the list pages' dialogs run before OK. */
public class ListConfirmFrameTest {
	@Test
	public void addressHostPathAndCommentChecks() {
		assertTrue(checkIP("10.0.0.1"));
		assertFalse(checkIP("10.0.0"));
		assertFalse(checkIP("10.0.0.256"));
		assertFalse(checkIP("10.0.0.1.5"));
		assertFalse(checkIP("10..0.1"));
		assertFalse(checkIP("web"));

		assertTrue(checkHost("web-1.example.com"));
		assertFalse(checkHost(""));
		assertFalse(checkHost(".web"));
		assertFalse(checkHost("web."));
		assertFalse(checkHost("web_1") || checkHost("my host"));

		assertTrue(checkPath("/vol/vol0"));
		assertFalse(checkPath("vol/vol0"));
		assertFalse(checkPath(""));

		assertEquals("", commentCheck("", "# ok"));
		assertEquals("", commentCheck("", ""));
		assertEquals("\nComment must begin with a '#'", commentCheck("\n", "ok"));
		// The three-argument form takes a length limit; "# long" is 6 characters, over the 5
		// allowed.
		assertEquals("Comment is too long", commentCheck("", "# long", 5));
	}
}

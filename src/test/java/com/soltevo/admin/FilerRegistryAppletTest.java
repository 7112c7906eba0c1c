/*
 * Drives the registry page through the console, checking both the page fields and the filer's
 * registry, which is read directly under the filer's lock. The page is driven by expanding the
 * outline, editing and deleting keys, saving and reloading. rows flattens the outline in display
 * order, and click turns a row's index into a mouse-down at that row's height. Clicks therefore go
 * parent before child, because a child gets a row only once its folder is expanded.
 */
package com.soltevo.admin;

import static com.soltevo.console.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import org.junit.After;
import org.junit.Test;

public class FilerRegistryAppletTest {
	@After
	public void tearDown() {
		// Pairs with the startLoggedIn call each test makes, so nothing one test opened is left
		// running for the next.
		stop();
	}

	/** The visible rows of an outline: the node, then the rows of an open folder's children. */
	static void rows(JCOutlinerNode node, Vector v) {
		v.addElement(node);
		// The walk is depth-first, so a node's rows come before its next sibling's, matching the
		// outline's top-to-bottom order. A folder whose getChildren() is null adds only its own
		// row.
		if (node instanceof JCOutlinerFolderNode && ((JCOutlinerFolderNode)node).getChildren() != null)
			for (int i = 0; i < ((JCOutlinerFolderNode)node).getChildren().size(); i++)
				rows((JCOutlinerNode)((JCOutlinerFolderNode)node).getChildren().elementAt(i), v);
	}

	/** Clicks the row of the node with the given registry name; false if no row shows it. */
	static boolean click(FilerRegistryApplet a, String name) {
		Vector v = new Vector();
		rows(a._root, v);
		Component area = a._tree.getOutliner();
		// Row height is the font's line height plus 2. With a 15-pixel font h is 17, so row 2 is
		// clicked at y = 4 + 34 + 8 = 46, its middle below a 4-pixel top margin.
		int h = area.getFontMetrics(area.getFont()).getHeight() + 2;
		for (int i = 0; i < v.size(); i++)
			if (((DataType)((JCOutlinerNode)v.elementAt(i)).getUserData()).name.equals(name)) {
				// The event goes straight to the outliner area, so no real mouse is needed; x
				// stays at 20 for every row.
				area.postEvent(new Event(area, 0, Event.MOUSE_DOWN, 20, 4 + i * h + h / 2, 0, 0));
				return true;
			}
		return false;
	}

	static String value(String key) {
		synchronized (filer) {
			// Locks on filer so the read does not interleave with other code that holds the same
			// monitor.
			return (String)filer.registry.get(key);
		}
	}

	@Test
	public void registryTreeEditDeleteSaveAndReload() throws Exception {
		startLoggedIn();
		FilerRegistryApplet a = (FilerRegistryApplet)open("com.soltevo.admin.FilerRegistryApplet");
		assertTrue(click(a, "options"));
		assertTrue(click(a, "options.timed"));
		assertTrue(click(a, "options.timed.max_skew"));
		assertEquals("options.timed.max_skew", a._namefield.getText());
		assertEquals("30m", a._valuefield.getText());

		a._valuefield.setText("45m");
		// setText alone is not seen by the page; the action event, as Enter would send, is what
		// stages the new value.
		act(a._valuefield, "45m");
		assertTrue(click(a, "options.timed.proto"));
		press(a, "Delete this Registry item");
		press(a, "Save All Changes");
		// One Save writes both the edit and the deletion to the filer's registry.
		assertEquals("45m", value("options.timed.max_skew"));
		assertNull(value("options.timed.proto"));

		press(a, "Reload");
		// Reload rebuilds the outline, so the path has to be expanded again from the top.
		click(a, "options");
		click(a, "options.timed");
		assertFalse(click(a, "options.timed.proto"));
		click(a, "options.timed.max_skew");
		assertEquals("45m", a._valuefield.getText());
	}

	@Test
	public void enterOnlyStagesReloadDropsAndFilerErrorsShow() throws Exception {
		startLoggedIn();
		FilerRegistryApplet a = (FilerRegistryApplet)open("com.soltevo.admin.FilerRegistryApplet");
		click(a, "options");
		click(a, "options.timed");
		click(a, "options.timed.max_skew");
		a._valuefield.setText("45m");
		act(a._valuefield, "45m");
		// Enter only stages the change: the filer keeps the old value, and Reload then discards
		// the staged one.
		assertEquals("30m", value("options.timed.max_skew"));
		press(a, "Reload");
		click(a, "options");
		click(a, "options.timed");
		click(a, "options.timed.max_skew");
		assertEquals("30m", a._valuefield.getText());

		// a typed name adds a key; a change the filer refuses shows its message
		a._namefield.setText("options.timed.note");
		a._valuefield.setText("x");
		press(a, "Save All Changes");
		assertEquals("x", value("options.timed.note"));
		a._namefield.setText("action.bogus");
		press(a, "Save All Changes");
		// The filer's refusal reaches the user as the alert text, and the refused key is not
		// stored.
		assertEquals("Error: Unknown action action.bogus", lastAlert());
		assertNull(value("action.bogus"));
	}
}

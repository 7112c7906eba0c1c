/*
 * Picks a font size by stepping down from a starting point size until the toolkit's metrics for
 * that size fit a height limit and an 'x'-width limit, where -1 means no limit. A plain and a bold
 * Courier font are built on first request and cached in static fields. The bold one takes the
 * plain one's size, so getBoldFont calls getPlainFont first to make sure both exist.
 */
package com.soltevo.gui;

import com.soltevo.util.Debug;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

// This class finds the largest point size of a font whose height and
// character width stay within the given limits.

public class FindFont {
	static Toolkit tkit = Toolkit.getDefaultToolkit();
	static Font plainFont = null;
	static Font boldFont = null;

	public static Font ofMaxHeight(String name, int style, int maxheight) {
		return ofMaxWidthHeight(name, style, -1, maxheight, 20);
	}

	public static Font ofMaxWidth(String name, int style, int maxwidth) {
		return ofMaxWidthHeight(name, style, maxwidth, -1, 20);
	}

	public static Font ofMaxWidthHeight(String name, int style, int maxwidth, int maxheight,
		int startingPointSize) {
		Font f;
		// Sizes are tried from startingPointSize down to 3, and the first that fits is returned.
		// If none fits, 10 points is used even if it breaks the limits.
		for (int ps = startingPointSize; ps > 2; --ps) {
			f = new Font(name, style, ps);
			FontMetrics fm = tkit.getFontMetrics(f);
			if (Debug.isOn)
				System.out.println("FindFont ps=" + ps + " fm.height=" + fm.getHeight() +
					" charWidth=" + fm.charWidth('x'));
			if ((maxheight >= 0 && fm.getHeight() > maxheight) ||
				(maxwidth >= 0 && fm.charWidth('x') > maxwidth))
				continue;
			return f;
		}
		return new Font(name, style, 10);
	}

	public static Font getPlainFont() {
		if (plainFont == null) {
			plainFont = ofMaxHeight("Courier", Font.PLAIN, 14);
			// Bold is built at the plain font's size so the two line up in the same layout.
			boldFont = new Font("Courier", Font.BOLD, plainFont.getSize());
		}
		return plainFont;
	}

	public static Font getBoldFont() {
		getPlainFont();
		return boldFont;
	}

}

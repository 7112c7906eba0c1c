package com.soltevo.gui;

import java.awt.Choice;
import java.awt.Panel;

/**
 * Drop-down of nine permission entries whose list index is the rights value: read=4, write=2,
 * exec=1 summed, with index 8 for full control.
 */
public class RWXChoice extends Panel {
    public RWXChoice() { this(5); }
    public RWXChoice(int value) {
	crights.addItem ("--- (No Access)"); /* 0 */
	crights.addItem ("--x");	/* 1 */
	crights.addItem ("-w-");	/* 2 */
	crights.addItem ("-wx");	/* 3 */
	crights.addItem ("r--");	/* 4 */
	crights.addItem ("r-x (Read)"); /* 5 */
	crights.addItem ("rw-");	/* 6 */
	crights.addItem ("rwx (Change)"); /* 7 */
	crights.addItem ("Full Control"); /* 8 */
	add(crights);
	set(value);
    }
    Choice crights = new Choice();

    static public final int full = 8;
    static public final int read = 4;
    static public final int write = 2;
    static public final int exec = 1;

    /**
     * The argument is used directly as the item index, so it must lie in 0..8.
     */
    public void set (int bits) { crights.select(bits); }
    /**
     * Accepts either a three-letter mask such as "r-x" (any other letter in a slot counts as
     * absent), one of the four named labels, or "Full" as getText gives it; unrecognised text
     * selects 0.
     */
    public void set (String str) {
	int rights = 0;
	if (str.length() == 3) {
	    if (str.charAt(0) == 'r') rights += read;
	    if (str.charAt(1) == 'w') rights += write;
	    if (str.charAt(2) == 'x') rights += exec;
	} else if (str.compareTo ("No Access") == 0) {
	    rights = 0;
	} else if (str.compareTo ("Read") == 0) {
	    rights = read+exec;
	} else if (str.compareTo ("Change") == 0) {
	    rights = read+write+exec;
	} else if (str.compareTo ("Full Control") == 0 || str.compareTo ("Full") == 0) {
	    rights = full;
	}
	crights.select(rights);
    }
    public String getText() {
	String str;
	int i;
	str = crights.getSelectedItem();
	// Strips the parenthesised suffix, e.g. "r-x (Read)" gives "r-x"; "Full Control" gives "Full".
	if ((i=str.indexOf(' ')) != -1) return str.substring(0,i);
	return str;
    }
}

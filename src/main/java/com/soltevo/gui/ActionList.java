/*
 * A single-selection AWT List with a minimum width that turns selection and mouse events into
 * action events and expands tabs in added items. The cleared flag lets clear return at once when
 * nothing has been added since the last clear. The isclearing flag makes handleEvent swallow every
 * event while items are being removed.
 */
package com.soltevo.gui;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.List;

/**
 * List that reports selection changes and mouse clicks as action events.
 */

public class ActionList extends List {

    int width;

    public ActionList(int width, int lines)
    {
        super(lines, false);
        this.width = width;
    }

    public Dimension minimumSize()
    {
        // This only widens: when super reports more than width, super's value is kept.
        Dimension d = super.minimumSize();
        if (d.width < width)
            d.width = width;
        return d;
    }

    public Dimension preferredSize()
    {
        Dimension d = super.preferredSize();
        if (d.width < width)
            d.width = width;
        return d;
    }

    /**
     * Starts true and is reset by each addItem, so clear on a list that has had nothing added does
     * nothing.
     */
    boolean cleared = true;
    boolean isclearing = false;

    public synchronized boolean handleEvent(Event evt)
    {
        if (isclearing)
            return true;
        
        if (
            ((evt.id == Event.LIST_SELECT) ||
             (evt.id == Event.LIST_DESELECT) ||
             (evt.id == Event.MOUSE_DOWN) ||
             (evt.id == Event.MOUSE_UP))
            ) {
            // The original event is consumed, and listeners get an ACTION_EVENT with a null
            // argument, so they must read the selection from the list itself.
            postEvent(new Event(this, Event.ACTION_EVENT, null));
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }

    public synchronized void addItem(String item)
    {
        cleared = false;
        super.addItem(expandTabs(item));
    }

    public synchronized void addItem(String item, int index)
    {
        cleared = false;
        super.addItem(expandTabs(item), index);
    }

    String expandTabs(String s)
    {
        if (s.indexOf('\t') == -1) {
            return s;
        } else {
            // Tab stops are every 8 columns counted from the start of the item; e.g. "ab\tc"
            // becomes "ab" plus 6 spaces, then "c".
            String result = "";
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '\t') {
                    // The do-while always adds at least one space, so a tab already at column 8
                    // adds a full 8.
                    do {
                        result += ' ';
                    } while ((result.length() % 8) != 0);
                } else {
                    result += s.charAt(i);
                }
            }
            return result;
        }
    }
    
    public synchronized void clear()
    {
        if (cleared)
            return;
        Thread me = Thread.currentThread();
        Thread.yield();
        cleared = true;
        isclearing = true;
        int[] sl = super.getSelectedIndexes();
        for (int i = 0; i < sl.length; i++)
            super.deselect(sl[i]);
        // Deleting at index 0 n times empties the list, since the remaining items shift down after
        // each deletion.
        for (int i = 0, n = super.countItems(); i < n; i++)
            super.delItem(0);
        isclearing = false;
    }

}

/*
 * Base for task-list entries, holding the label shown for the entry.
 */
package com.soltevo.console;

public class FilerItem {
    String label;
    public FilerItem(String label)
    {
	this.label = label;
    }
}

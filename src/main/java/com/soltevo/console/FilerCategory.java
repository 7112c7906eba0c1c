/*
 * A task-list heading: a FilerItem that carries only a label and no task.
 */
package com.soltevo.console;

public class FilerCategory
    extends FilerItem
{
    public FilerCategory(String label)
    {
	super(label);
    }
}

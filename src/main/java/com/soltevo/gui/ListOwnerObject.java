package com.soltevo.gui;

import com.soltevo.cmd.LineObject;

/*
 * A ListObject that also reports the operations it supports for a given
 * ListObject and handles operations on a given LineObject.
 */

public interface ListOwnerObject extends ListObject {
    /**
     * Lets the owner decide which operations apply to one particular row object.
     */
    public long Supports(ListObject o);
    public boolean Handle(long operation, LineObject o, int field);
}

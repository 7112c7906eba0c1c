package com.soltevo.gui;

import java.awt.GridBagConstraints;

/**
 * The high operation bits pick row buttons, and BUTTONMASK covers the low 16 bits.
 */
public interface ListObject {

    // Operations for which we provide (or don't provide) a button
    // in the rightmost column for each table row.
    public final static long SAVE = 0x100000;
    public final static long MODIFY = 0x080000;
    public final static long DELETE = 0x040000;
    public final static long CREATE = 0x020000;
    public final static long CREATE2 = 0x200000;
    public final static long CREATE3 = 0x400000;
    public final static long RELOAD = 0x010000;
    public final static long BUTTONMASK = 0x0ffff;

    public String	listString();
    public String[]	listStrings();
    public GridBagConstraints[] listConstraints();
    public long	Supports();
    public boolean Supports(long what);
    public boolean	Handle(long operation, int field);
    // These bits can be ORed into the parameter to Supports:
    public final static long IFMODIFIED = 0x08;
    public final static long ALWAYS = 0x01;
    public final static long NOFILE = 0x10;
}

package com.soltevo.gui;

import java.awt.Button;

//
// A button that carries a list operation code.
//

public class ListButton extends Button {
    /**
     * Holds an operation code such as the ListObject button bits.
     */
    long op;
    public ListButton(long op) {
	super();
	this.op = op;
    }
    public ListButton(String label, long op) {
	super(label);
	this.op = op;
    }
    public long Operation() { return op; }
}

package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A DisplayMultiVariable that holds a set of DisplayVariables.
 */
class DisplayCollectionVariable extends DisplayMultiVariable {
    public DisplayCollectionVariable(SnmpSource source) {
	super(source);
    }
 
    public synchronized void startTransaction(SnmpSource source) {
	Enumeration vars = displayVariables_.elements();
	while (vars.hasMoreElements()) {
	    DisplayVariable var =
		(DisplayVariable) vars.nextElement();
	    // Passes this collection's own source to each child, not the source it was given.
	    var.startTransaction(snmp_);
	}
    }

    public synchronized void endTransaction(SnmpSource source) {
	if (source.stopped()) {
	    // A stopped source shows a zero instead of the last values.
	    if (myTechnique_ != null) {
		myTechnique_.displayValue(0L);
	    }
	    return;
	}
	if (source.timedOut()) {
	    return;
	}
	Enumeration vars = displayVariables_.elements();
	// Both bounds apply: variables attached past the color limit, or left after a detach, are
	// never read.
	for (int i = 0; vars.hasMoreElements() && i < values_.length; i++) {
	    DisplayVariable var =
		(DisplayVariable) vars.nextElement();
	    var.endTransaction(snmp_);
	    values_[i] = var.value();
	}
	if (myTechnique_ != null) {
	    myTechnique_.displayValues(values_, colorList_);
	}
    }

    /**
     * Add a new typed DisplayVariable to the ones this MultiVariable shows.
     */
    public synchronized void attachVariable(DisplayVariable variable,
					    Color c) {
	// The child loses its own technique and is stopped, so only this collection reports its value.
	variable.setTechnique(null);
	variable.stop();
	displayVariables_.addElement(variable);
	// Variables past the color limit are still kept, but no slot is made for their value.
	if (nColors_ >= colorList_.length) {
	    return;
	}
	colorList_[nColors_] = c;
	nColors_ += 1;
	if (values_ == null) {
	    // We can't quite set the value to its new value, since we
	    // don't know anything about the variable.
	    values_ = new long[1];
	} else {
            // The new array is all zeros; earlier values are dropped until the next transaction
            // fills them.
            values_ = new long[values_.length + 1];
	}
    }

    /**
     * Removes an item from the DisplayVariables that this MultiVariable shows.
     */
    public synchronized void detachVariable(DisplayVariable variable) {
	// Its color and value slot go too, so the variables after it keep their own colors.
	int i = displayVariables_.indexOf(variable);
	displayVariables_.removeElement(variable);
	if (i < 0 || i >= nColors_) {
	    return;
	}
	System.arraycopy(colorList_, i + 1, colorList_, i, nColors_ - i - 1);
	nColors_ -= 1;
	values_ = new long[values_.length - 1];
    }

    Vector displayVariables_ = new Vector();
}

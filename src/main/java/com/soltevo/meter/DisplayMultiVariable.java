package com.soltevo.meter;

import com.soltevo.snmp.SnmpSource;

import java.awt.Color;
import java.util.Enumeration;

/**
 * Tracks several variables and hands each one's value, with its color, to a multi-value technique.
 * value_ still holds their sum.
 */
class DisplayMultiVariable extends DisplayVariable {

    protected long[] values_;

    public DisplayMultiVariable(SnmpSource snmpX) {
        
        super(snmpX) ;
    }

    /**
     * When the source stops, the display is reset to a single zero. A timed-out transaction leaves
     * the previous display untouched.
     */
    public synchronized void endTransaction(SnmpSource snmpX) {
        if (snmpX.stopped()) {
            if (myTechnique_ != null) {
                myTechnique_.displayValue(0);
            }
            return;
        }
        if (snmpX.timedOut()) {
            return;
        }
        VarOID myVar;
        Enumeration e = variables_.elements();
        int i = 0;
        value_ = 0L;
        // Bounded by both the variable list and values_, so neither can overrun the other. Values
        // are read in attachment order, which is also color order.
        while (e.hasMoreElements() && i < values_.length) {
            myVar = (VarOID) e.nextElement();
            values_[i] = myVar.value();
            value_ += values_[i];
            i++;
        }
        if (myTechnique_ != null) {
            myTechnique_.displayValues(values_, colorList_);
        }
    }

    //////////////////////////////////////////////////////////////////
    //	setTechnique
    //		extends the generic DisplayVariable's method so we 
    //		can cast to DisplayMultiTechnique and keep a local
    //		reference to work with
    //////////////////////////////////////////////////////////////////
    protected DisplayMultiTechnique myTechnique_;

    public void setTechnique(DisplayTechnique technique) {
        // Throws ClassCastException unless the technique is a DisplayMultiTechnique.
        myTechnique_ = (DisplayMultiTechnique) technique;
    }

    //////////////////////////////////////////////////////////////////
    //	colorList_ and nColors_
    //		supports a list of all the colors we hold associated with
    //		variables we're tracking
    //////////////////////////////////////////////////////////////////
    protected Color[] colorList_ = new Color[10];

    // current number of colors
    protected int nColors_ = 0;

    /**
     * values_ grows by one slot per accepted color. Its contents need not survive, because
     * endTransaction rewrites every slot. Once ten colors are held, further variables are still
     * attached but get no slot, so endTransaction ignores them.
     */
    public synchronized void attachVariable(VarOID variable, Color color) {
        attachVariable(variable);
        if (nColors_ >= colorList_.length) {
            return; // color list is full
        }
        colorList_[nColors_] = color;
        nColors_ += 1;
        if (values_ == null) {
            values_ = new long[1];
        } else {
            values_ = new long[values_.length + 1];
        }
    }

    public synchronized void detachVariable(VarOID variable) {
    }
}

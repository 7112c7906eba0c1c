package com.soltevo.meter;

/**
 * Some DisplayTechniques know how to scale their display - and since
 * this is peculiar to many widgets this turns out to be an automation
 * issue for the DisplayVariable.  setMaxScaleValue() will usually be
 * used BEFORE calling displayValue(long) so the DisplayWidget can
 * reset its scaling information 
 */

public interface ScalingDisplayTechnique extends DisplayTechnique {
    /**
     * Call before displayValue(long) so the widget draws the value against the new maximum.
     */
    public void setMaxScaleValue(long value);
}

package com.soltevo.meter;

import java.awt.Color;

/**
 * A DisplayTechnique that can handle multiple values at a time.
 */
public interface DisplayMultiTechnique extends DisplayTechnique {
    /**
     * values[i] is drawn in colors[i]; the arrays must line up by index.
     */
    public void displayValues(long[] values, Color[] colors);
}

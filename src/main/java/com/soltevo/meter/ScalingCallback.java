package com.soltevo.meter;

/**
 * Interface between client and ScalingAlgorithm
 */

public interface ScalingCallback {
    /**
     * Called with the new scaling value whenever the scaler's value changes or it is reset.
     */
    public void rescale(long value);
}

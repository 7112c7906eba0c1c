package com.soltevo.meter;

/**
 * ConstantScaler always returns the same value regardless of the input max.
 * This is the simplest possible ScalingAlgorithm.
 * 
 */
public class ConstantScaler extends ScalingAlgorithm {

    /**
     * Set once by the constructor; the input and its history never change it.
     */
    protected long scalingValue_;

    public ConstantScaler(long initScal) {
        super(initScal);
        scalingValue_ = initScal;
    }

    /**
     * Return the constant scaling value.
     * @param v the current value.
     * @returns the constant scaling value.
     */
    protected long computeScalingValue(long v) {
	return scalingValue_;
    }
}

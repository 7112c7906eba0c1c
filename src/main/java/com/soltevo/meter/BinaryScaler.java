package com.soltevo.meter;

/**
 * BinaryScaler starts at some low level, and proceeds by factors
 * of two to scale as per the input max value.
 * 
 */
public class BinaryScaler extends ScalingAlgorithm {

    protected long minScalingValue_;
    protected long scalingValue_;

    public BinaryScaler(long initScal, long minScal) {
        super(initScal);
        scalingValue_ = initScal;
        minScalingValue_ = minScal;
    }

    /**
     * Compute the algorithm to increase the scaling value so
     * that the new scaling value is at least as big as the current
     * value.
     * @returns the (possibly) new scaling value.
     * @param value the current value.
     */
    protected synchronized long computeScalingValue(long value) {

	// Doubles until the value fits; from 100, a value of 350 goes 200, 400 and gives 400.
	if (value > scalingValue_) {
	    // need to increase the scaling value.
	    long newScale = scalingValue_;
	    // A scale of 0 with a positive value would never grow and this loop would not end.
	    while (newScale < value) {
		newScale = newScale << 1;
	    }
	    scalingValue_ = newScale;
	    return scalingValue_;
	} else if (scalingValue_ == minScalingValue_) {
	    return scalingValue_;
	}

	// decrease as long as maxValue is not as big.
	long maxValue = getMaxValue();
	// The history max is below the floor, so the scale drops to the floor.
	if (maxValue < minScalingValue_) {
	    scalingValue_ = minScalingValue_;
	    return scalingValue_;
	}

	// Since we have a max, scale down to the largest scale that
	// is both as big or bigger than max, and is bigger than the
	// min.
	long newScale = scalingValue_;
	long currentScale = scalingValue_;
	// Halves while still above the max and not under the floor, keeping the last scale that fit;
	// from 400 with a max of 90 and a floor of 25 it goes 200, 100, 50 and gives 100.
	while ((currentScale > maxValue) && (currentScale >= minScalingValue_)) {
	    newScale = currentScale;
	    currentScale = currentScale >> 1;
	}
	scalingValue_ = newScale;
	return scalingValue_;

    }

    /**
     * Reset the ScalingAlgorithm.  This clears the max value and recomputes
     * the scaling value.
     */
    public synchronized void reset() {
	super.reset();
	// Goes back to the base class's scaling value after its history is cleared.
	scalingValue_ = super.scalingValue();
    }

}

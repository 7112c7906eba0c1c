/*
 * Keeps a ring buffer of recent inputs for each scaler slot and recomputes one shared scaling
 * value through the subclass's computeScalingValue() when an input exceeds it or on every
 * recompute_-th input across all slots. Registered callbacks hear of each change and of every
 * reset(). Slot 0 exists from construction; further slots come from addScaler() and are passed to
 * input(which, value).
 */
package com.soltevo.meter;

/**
 * Computes a scaling value from a history of input values; subclasses
 * supply computeScalingValue().  Registered callbacks are told whenever
 * the scaling value changes.
 */

public abstract class ScalingAlgorithm {

    public ScalingAlgorithm(long initialScalingValue) {
	initialScalingValue_ = initialScalingValue;
	myScalingValue_ = initialScalingValue;
	recompute_ = 1;

	// MAX_SCALERS is 1, so the table starts with one slot; slot 0 gets a one-entry buffer until
	// setHistoryLength() resizes it.
	history_ = new long[MAX_SCALERS][];
	historyIndex_ = new int[MAX_SCALERS];
	history_[0] = new long[1];
	historyLength_ = 1;
	cbList_ = new java.util.Vector();
    }

    /**
     * Reuses the first free slot; when none is free the table doubles and the new slot is the
     * first index past the old end, so with only slot 0 in use the table grows to 2 and 1 is
     * returned.
     */
    public synchronized int addScaler() {
	for (int i=0; i < history_.length; i++) {
	    if (history_[i] == null) {
		history_[i] = new long[historyLength_];
		return i;
	    }
	}
	//
	// Create new arrays and copy the history
	//
	long[][] new_history = new long[history_.length << 1][];
	int[] new_index = new int[new_history.length];
	int i = 0;
	for (i=0; i < history_.length; i++) {
	    new_history[i] = history_[i];
	    new_index[i] = historyIndex_[i];
	}
	new_history[i] = new long[historyLength_];
	// Replace old with new
	history_ = new_history;
	historyIndex_ = new_index;
	return i;
    }

    public synchronized void removeScaler(int which) {
	if (which >= history_.length || which < 0) return;
	if (history_[which] == null) return;
	// The slot becomes free for the next addScaler(), which starts it at ring position 0;
	// indexes of other scalers stay unchanged.
	history_[which] = null;
	historyIndex_[which] = 0;
    }


    public synchronized void addCallback(ScalingCallback cb) {
	if (cbList_.contains(cb)) {
	    return;
	}
	cbList_.addElement(cb);
    }

    public synchronized void removeCallback(ScalingCallback cb) {
	cbList_.removeElement(cb);
    }


    public synchronized void issueCallbacks(long value) {
	for (java.util.Enumeration e = cbList_.elements();
	     e.hasMoreElements(); ) {
	    ((ScalingCallback)e.nextElement()).rescale(value);
	}
    }

    /**
     * Copies entries by array position, not by age, keeping the first min(old, new) of them; a
     * write index past the new end restarts at 0. Growing slot 0 from 1 to 45 keeps its single
     * value at position 0, where the next input writes.
     */
    public synchronized void setHistoryLength(int length) {
	if (length <= 0) {
	    return;
	}
	int i;
	for (i=0; i < history_.length; i++) {
	    long[] task_his = history_[i];
	    if (task_his == null) continue;
	    long[] new_his = new long[length];
	    int last = task_his.length;
	    if (last > new_his.length) last = new_his.length;
	    for (int j = 0; j < last; j++) {
		new_his[j] = task_his[j];
	    }
	    if (historyIndex_[i] >= length) {
		historyIndex_[i]  = 0;
	    }
	    history_[i] = new_his;
	}
	historyLength_ = length;
    }

    public int getHistorylength() {
	return historyLength_;
    }

    public void setRecompute(int recompute) {
	if (recompute > 0) {
	    recompute_ = recompute;
	}
    }

    public int getRecompute() {
	return recompute_;
    }

    public final boolean input(long value) {
	return input(0, value);
    }

    //
    // Linear algorithm to find maximum in all scaler history
    //
    public final long getMaxValue() {
	long max = 0;
	for (int i=0; i < history_.length; i++) {
	    if (history_[i] == null) continue;
	    for (int j = 0, len = history_[i].length; j < len; j++) {
		if (history_[i][j] > max) {
		    max = history_[i][j];
		}
	    }
	}
	return max;
    }


    /**
     * which must index an existing slot; a freed slot returns false without recording anything.
     */
    public synchronized boolean input(int which, long value) {
	if (history_[which] == null) {
	    return false;
	}
	long[] task_his = history_[which];
	int i = historyIndex_[which];
	task_his[i] = value;
	i += 1;
	if (i >= task_his.length) i = 0;
	historyIndex_[which] = i;
	inputs_++;
	// inputs_ is shared by all slots, so with recompute_ 10 the tenth input from any mix of
	// scalers resets it to 0 and forces computeScalingValue().
	if (inputs_ >= recompute_) {
	    inputs_ = 0;
	}
	if (value > myScalingValue_ || inputs_ == 0) {
	    long scaleValue = computeScalingValue(value);
	    // Callbacks fire and true is returned only when the computed value differs from the
	    // current one.
	    if (scaleValue != myScalingValue_) {
		myScalingValue_ = scaleValue;
		// issue callbacks
		issueCallbacks(myScalingValue_);
		return true;
	    }
	}
	return false;
    }
    
    public synchronized long scalingValue() {
	return myScalingValue_;
    }

    /**
     * Write indexes and inputs_ are left as they were; callbacks fire even if the value was
     * already the initial one.
     */
    public void reset() {
	myScalingValue_ = initialScalingValue_;
	for (int i=0; i < history_.length; i++) {
	    if (history_[i] == null) continue;
	    for (int j = 0; j < history_[i].length; j++) {
		history_[i][j] = 0;
	    }
	}
	issueCallbacks(myScalingValue_);
    }
    
    /*
     * Compute a new scaling value from the latest input value
     */
    protected abstract long computeScalingValue(long newval);  

        
    /*
     * Per-scaler ring buffers of recent input values
     */
    protected long[][] history_;
    protected int[] historyIndex_;
    protected int historyLength_;
    protected int recompute_;

    private long myScalingValue_;

    protected int inputs_;

    protected long initialScalingValue_;

    protected java.util.Vector cbList_;

    public static final int MAX_SCALERS = 1;
}

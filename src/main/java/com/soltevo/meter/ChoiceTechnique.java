package com.soltevo.meter;

import java.awt.Choice;

/**
 * A DisplayTechnique is an object that knows how to display a value on the
 * screen.  It is specific to the underlying Graphics representation, but not
 * to the underlying DisplayVariable.
 */
public class ChoiceTechnique implements DisplayTechnique {
    public ChoiceTechnique(Choice choice) {
	choice_ = choice;
    }

    public void reset() {
    }

    public void dispose() {
    }

    public Choice choice() {
	return choice_;
    }

    /**
     * Numeric values are not shown by a Choice; ignored.
     */
    public void displayValue(long value) {
    }

    /**
     * Selects by label; a string that is not in the list leaves the selection as it is.
     */
    public void displayString(String string) {
	choice_.select(string);
    }

    /**
     * Package-visible, so classes in this package can reach it without choice().
     */
    Choice choice_;
}

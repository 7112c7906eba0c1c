/*
 * Exposes an AWT Choice as a DisplayVariable: initOptions appends labels in array order, so item
 * indexes match the caller's arrays; start sends the current selection to the technique.
 */
package com.soltevo.meter;

import java.awt.Choice;

class ChoiceDisplayVariable extends DisplayVariable {
    public ChoiceDisplayVariable(Choice choice) {
	choice_ = choice;
    }

    public void start() {
	if (technique_ != null) {
	    technique_.displayString(choice_.getSelectedItem());
	}
    }

    public void stop() {
    }

    public void initOptions(String[] options) {
	int len = options.length;
	for (int i = 0; i < len; i++) {
	    choice_.addItem(options[i]);
	}
    }

    private Choice choice_;
}

/*
 * A text field that also implements XComboOther, with no added behaviour.
 */
package com.soltevo.admin;

import com.soltevo.gui.NTextField;

class NTextOther extends NTextField implements XComboOther {

	public NTextOther(int columns, int rows, String name) {
		super(columns, rows, name);
	}
}

package com.soltevo.gui;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

// A library of GUI utility functions.

public class GuiUtil {

	// Add the specified component to the panel using the specified layout,
	// using the constraints specified by the arguments and
	// filling in any constraints in which we're not interested.
	//
	public static void addComp(Panel panel, GridBagLayout l, Component comp,
			int gridwidth, int anchor) {

		// Create a default constraints object
		GridBagConstraints c = new GridBagConstraints();

		// Fill in the constraints
		c.fill = GridBagConstraints.HORIZONTAL;
		// Every component gets weightx 1.0 and horizontal fill, so extra width is shared equally
		// among all columns.
		c.anchor = anchor;
		c.gridwidth = gridwidth;
		c.weightx = 1.0;

		// Associate new constraints with the component
		l.setConstraints(comp, c);

		// Add component to panel
		panel.add(comp);
	}

	public static void addComp(Panel panel, GridBagLayout l, Component comp,
			int gridwidth) {
		addComp(panel, l, comp, gridwidth, GridBagConstraints.CENTER);
	}

	public static void addComp(Panel panel, GridBagLayout l, Component comp) {
		addComp(panel, l, comp, 1);
	}

	public static void addCompLast(Panel panel, GridBagLayout l,
			Component comp, int anchor) {
		// REMAINDER makes this component the last in its row, so the next component added starts a
		// new row.
		addComp(panel, l, comp, GridBagConstraints.REMAINDER, anchor);
	}

	public static void addCompLast(Panel panel, GridBagLayout l, Component comp) {
		addComp(panel, l, comp, GridBagConstraints.REMAINDER,
			GridBagConstraints.CENTER);
	}

	public static void addLabelLast(Panel panel, GridBagLayout l,
			String labelText) {
		// Labels placed last in a row default to right alignment, matching the single-cell labels.
		addLabel(panel, l, labelText, GridBagConstraints.REMAINDER,
			Label.RIGHT);
	}

	public static void addLabelLast(Panel panel, GridBagLayout l,
			String labelText, int alignment) {
		addLabel(panel, l, labelText, GridBagConstraints.REMAINDER, alignment);
	}

	public static void addLabel(Panel panel, GridBagLayout l, String labelText) {
		addLabel(panel, l, labelText, 1, Label.RIGHT);
	}

	public static void addLabel(Panel panel, GridBagLayout l, String labelText,
			int alignment) {
		addLabel(panel, l, labelText, 1, alignment);
	}

	/**
	 * The label cell is always anchored EAST; the alignment argument only positions the text
	 * inside the Label.
	 */
	public static void addLabel(Panel panel, GridBagLayout l, String labelText,
			int gridwidth, int alignment) {

		// Create a default constraints object
		GridBagConstraints c = new GridBagConstraints();

		// Fill in the constraints
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = gridwidth;
		c.weightx = 1.0;

		Label labelObj = new Label(labelText, alignment);

		// Associate new constraints with the component
		l.setConstraints(labelObj, c);

		// Add label to panel
		panel.add(labelObj);
	}

	public static void addVerticalSpacer(Panel panel, GridBagLayout l) {
		addVerticalSpacer(panel, l, 8);
	}

	public static void addVerticalSpacer(Panel panel, GridBagLayout l,
			int height) {
		// Create a default constraints object
		GridBagConstraints c = new GridBagConstraints();

		// Fill in the constraints
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		// The spacer takes a whole row, so it ends any row still open.
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The gap comes from the top inset, not from the Canvas, which has no preferred size of
		// its own; the default of 8 gives an 8-pixel gap.
		c.insets = new Insets(height, 0, 0, 0);
		c.weightx = 1.0;

		// Create a spacer component
		Canvas spacer = new Canvas();

		// Associate new constraints with the component
		l.setConstraints(spacer, c);

		// Add spacer to panel
		panel.add(spacer);
	}

}

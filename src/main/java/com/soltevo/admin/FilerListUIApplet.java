/*
 * Provides the shared table-editing applet: a TableList of lines above a row of ListButtons, where
 * each button carries an operation code. A click sends that code to the selected line, or to the
 * applet itself when nothing is selected. init must run before addTableList, because the button
 * panel that init creates is placed inside the table list. Subclasses supply GetLines and extra
 * operations: loadValues fills the list, Handle methods change it and set isModified, and
 * updateButtons recomputes which buttons are enabled. lockFrame and setFrame keep a second editing
 * frame from opening and hold the buttons disabled while a frame is open.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CmdParserException;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ActionList;
import com.soltevo.gui.ListButton;
import com.soltevo.gui.ListObject;
import com.soltevo.gui.ListOwnerObject;
import com.soltevo.gui.TableList;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Vector;

public abstract class FilerListUIApplet extends FilerTaskUIApplet implements ListOwnerObject {
	final static boolean debug = false;

	/**
	 * Set when lines change without being saved; it gates IFMODIFIED buttons and makes reload ask
	 * before discarding.
	 */
	boolean isModified;
	public TableList lineList;
	Frame f;
	Panel panel;
	Button reloadButton;
	/**
	 * While true, updateButtons leaves every button disabled, so a selection change cannot
	 * re-enable them during an open frame.
	 */
	protected boolean buttonsDisabled;

	public void init() {
		super.init();
		panel = new Panel();
		// ALWAYS keeps Reset enabled at all times; masking off the low 16 bits leaves RELOAD,
		// which Handle treats as reload.
		panel.add(reloadButton = new ListButton("Reset", RELOAD | ALWAYS));
	}

	/**
	 * Creates the table, puts the button panel in its own full-width row under the list's
	 * GridBagLayout, and fills the applet with it; needs panel from init.
	 */
	public void addTableList(int rows, int cols, ListOwnerObject owner) {
		lineList = new TableList(rows, cols, owner, dialogManager.getPlainFixedFont(),
		 dialogManager.getBoldFixedFont());
		// loadValues(false) relies on this: a disabled list means nothing has been loaded yet.
		lineList.enable(false);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		((GridBagLayout )lineList.getLayout()).setConstraints(panel, constraints);
		lineList.add(panel);
		setLayout(new BorderLayout());
		add("Center", lineList);
	}

	/**
	 * Buttons appear after Reset in call order; updateButtons enables each one from its operation
	 * bits.
	 */
	public void addButton(String label, long operation) {
		panel.add(new ListButton(label, operation));
	}

	/**
	 * Disables every ListButton, Reset included, and the flag keeps them off until enableButtons.
	 */
	public synchronized void disableButtons() {
		buttonsDisabled = true;
		Component c[] = panel.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof ListButton)
				c[i].enable(false);
		}
	}

	public synchronized void enableButtons() {
		buttonsDisabled = false;
		updateButtons();
	}

	private boolean locked = false;

	/**
	 * Returns false when a frame is already open, so callers must not open another; on success the
	 * buttons stay off until setFrame(null).
	 */
	public synchronized boolean lockFrame() {
		if (locked)
			return false;
		disableButtons();
		locked = true;
		return true;
	}

	/**
	 * A null frame ends the lock and re-enables the buttons; a non-null one is packed and shown,
	 * then the thread pauses 200 ms while still holding the applet's monitor.
	 */
	public synchronized void setFrame(Frame frame) {
		f = frame;
		if (frame == null) {
			locked = false;
			enableButtons();
		} else {
			f.pack();
			f.show();
			try {
				Thread.currentThread().sleep(200);
			} catch (Exception e) {}
		}
	}

	/**
	 * Disposes any current frame; setFrame(null) runs only if locked, and that also clears f.
	 */
	public synchronized void stopFrame() {
		if (f != null)
			f.dispose();
		if (locked)
			setFrame(null);
	}

	public synchronized void updateButtons() {
		if (buttonsDisabled)
			return;
		// With no selection the applet itself answers Supports, so only applet-level operations
		// such as Reset or Apply can be enabled.
		ListObject lo = lineList.getSelectedObject();
		if (lo == null)
			lo = this;
		Component c[] = panel.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof ListButton) {
				ListButton b = (ListButton) c[i];
				boolean state = false;
				// ALWAYS: always enabled; IFMODIFIED: only enabled when there are unsaved changes
				if ((b.Operation() & ALWAYS) != 0)
					state = true;
				else {
					// Example: in the mimetypes applet with nothing selected, Apply (SAVE |
					// IFMODIFIED) shares a bit with Supports(), so state becomes isModified and
					// the button is enabled only after an edit.
					state = lo.Supports(b.Operation());
					if (state && (b.Operation() & IFMODIFIED) != 0)
						state = isModified;
				}
				b.enable(state);
			}
		}
	}

	public synchronized boolean action(Event e, Object o) {
		// List events only refresh the buttons; a button click goes to Handle with the selected
		// line's index.
		if (e.target instanceof ActionList || e.target == lineList)
			updateButtons();
		else if (e.target instanceof ListButton) {
			try {
				long operation = ((ListButton )e.target).Operation();
				ListObject obj = lineList.getSelectedObject();
				int position = lineList.getSelectedIndex();
				if (obj == null)
					obj = this;
				obj.Handle(operation, position);
				updateButtons();
			} catch (Exception ex) {
				// Failures are only logged; the buttons are not refreshed and the event still
				// counts as handled.
				System.err.println("FilerListUIApplet.action: Error " + ex);
			}
		}
		return true;
	}

	public synchronized void setModified(boolean value) {
		isModified = value;
		updateButtons();
	}

	public synchronized void reload() {
		// With unsaved changes the reload goes through a confirm dialog with
		// FilerListReloadCallback instead of loading at once.
		if (isModified) {
			dialogManager.poseConfirm("There are unsaved changes. Discard them and reload data from filer?",
			 new FilerListReloadCallback(this));
		} else {
			try {
				loadValues(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	abstract Vector GetLines() throws Exception;

	synchronized void loadValues(boolean force) throws Exception {
		// A non-forced load skips a list that is already enabled, that is, already loaded.
		if (!force && lineList.isEnabled())
			return;
		// Cleared before fetching; any exception other than CmdParserException propagates from
		// here and leaves the list's contents unchanged.
		isModified = false;
		Vector lines = new Vector();
		try {
			lines = GetLines();
		} catch (CmdParserException e) {
			lines = new Vector();
			dialogManager.poseAlert(e.getMessage());
		}
		lineList.InstantiateList(lines);
		lineList.enable(true);
		updateButtons();
	}

	public void select(int line) {
		lineList.select(line);
	}

	/**
	 * RELOAD is the reload context, as the masked value of Reset's RELOAD | ALWAYS.
	 */
	public long Supports() {
		return RELOAD;
	}

	/**
	 * The ListObject argument is not examined.
	 */
	public long Supports(ListObject lo) {
		// Adds DELETE for a selected line on top of the applet's own operations.
		return DELETE | Supports();
	}

	public boolean Supports(long operation) {
		// True when the operation shares any bit with Supports().
		if ((Supports() & operation) == 0)
			return false;
		else
			return true;
	}

	// the operation's context is the part above the low 16 bits
	public synchronized boolean Handle(long operation, int arrayPosition) {
		if ((operation & ~BUTTONMASK) == RELOAD) {
			reload();
			return true;
		} else
			return false;
	}

	public synchronized boolean Handle(long operation, LineObject line, int arrayPosition) {
		// Delete removes the line and marks the list modified; clicks that come through action get
		// the button refresh afterwards. Other operations fall through to the two-argument Handle.
		if ((operation & ~BUTTONMASK) == DELETE) {
			lineList.removeElements(line);
			isModified = true;
			return true;
		} else
			return Handle(operation, arrayPosition);
	}

	/**
	 * Defaults for the ListOwnerObject header methods; list subclasses return their header
	 * LineObject's values instead.
	 */
	public String listString() {
		return "";
	}

	public String[] listStrings() {
		return null;
	}

	public GridBagConstraints[] listConstraints() {
		return null;
	}
}

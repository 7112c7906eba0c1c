package com.soltevo.gui;

import com.soltevo.cmd.LineObject;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class TableList extends Panel {
    public Vector objs;
    private ActionList list;
    private Label label;
    public ListOwnerObject owner;
    int[] widths;

    public static String extendString (String str, int len) {
	StringBuffer bf;
	if (len <= str.length()) return str;
	bf = new StringBuffer(len);
	bf.append(str);
	bf.setLength(len);
	return bf.toString().replace('\u0000',' ');
    }

    
    public TableList(int nchars, int lines, ListOwnerObject owner, Font f, Font bold){
	
	this.owner = owner;
	this.objs = new Vector();
	this.widths = new int[0];
	this.list = new ActionList(nchars, lines);
	this.list.setFont(f);

	GridBagLayout gb = new GridBagLayout();
	this.setLayout(gb);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 20, 0, 20);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	this.label = new Label(" "+extendString(owner.listString(), nchars/10));
	this.label.setFont(bold);
	gb.setConstraints(this.label, gbc);
	this.add(this.label);
	gb.setConstraints(this.list, gbc);
	this.add(this.list);

    }
    String listAlignedString(ListObject obj) {
	StringBuffer b = new StringBuffer("");
	String[] strs = obj.listStrings();
	GridBagConstraints[] vgbcs = obj.listConstraints();
	int i, j, curcol = 0;


	for (i = 0; i < strs.length; i++) {
	    int off = 0;
	    for (j = 0; j < vgbcs[i].gridwidth && curcol+j < widths.length; j++) {
		off += widths[curcol+j];
	    }
	    b.append(extendString(strs[i], off+vgbcs[i].gridwidth));
	    curcol += vgbcs[i].gridwidth;
	}
	return b.toString();
    }
    synchronized void CalcWidths() {
	Enumeration e;
	CalcWidth(this.owner);
	for (e = this.objs.elements(); e.hasMoreElements(); ) {
	    CalcWidth((ListObject)e.nextElement());
	}
    }
    synchronized void CalcWidth (ListObject obj) {
	String[] strs = obj.listStrings();
	int i, j, curcol;

    try {
	GridBagConstraints[] vgbcs = obj.listConstraints();
	for (curcol = i = 0; i < vgbcs.length; i++) { curcol += vgbcs[i].gridwidth; }
	if (widths.length <= curcol) {
	    int[] newwidths = new int[curcol];
	    System.arraycopy(widths, 0, newwidths, 0, widths.length);
	    widths = newwidths;
	}
	for (curcol = i = 0; i < vgbcs.length; i++) {
	    if (vgbcs[i].gridwidth == 1) {
		if (widths[curcol] < strs[i].length()) widths[curcol] = strs[i].length();
	    }
	    curcol += vgbcs[i].gridwidth;
	}
	return;
    } catch (Exception e) { return; }
    }
    public synchronized void Align() {
	Enumeration e;
	try {
	    int curSel = this.list.getSelectedIndex();
	    this.list.deselect(curSel);
	    this.list.clear();
	    CalcWidths();
	    String labelStr = this.listAlignedString(this.owner).trim();
	    labelStr = " "+labelStr;
	    this.label.setText(labelStr);
	    this.label.invalidate();
	    this.validate();
	    for (e = this.objs.elements(); e.hasMoreElements(); ) {
		this.list.addItem(this.listAlignedString((ListObject)e.nextElement()));
	    }
	} catch (Error err) { return; }
    }
    public synchronized void addItem(String item) {
	this.list.addItem(item);
    }
    public synchronized void addItem(LineObject item) {
	item.owner = this.owner;
	this.objs.addElement(item);
    }
    public synchronized void removeElementAt(int index) {
	this.objs.removeElementAt(index);
	this.list.delItem(index);
    }
    private void CheckChanges(ListObject obj, int item) {
	int i;
	int[] old_widths = new int[widths.length];
	System.arraycopy(widths, 0, old_widths, 0, widths.length);
	CalcWidth(obj);
	for (i = 0; i < widths.length; i++) {
	    if (i >= old_widths.length || old_widths[i] != widths[i]) { Align(); break; }
	}
	if (i == widths.length)
	    {
		list.replaceItem(listAlignedString(obj), item);
	    }
    }
    public synchronized void insertItem(ListObject obj, int item) {
	((LineObject)obj).owner = this.owner;
	this.objs.insertElementAt(obj, item);
	this.list.addItem("", item);
	CheckChanges(obj, item);
    }
    public synchronized void replaceItem(ListObject obj, int item) {
	((LineObject)obj).owner = this.owner;
	this.objs.setElementAt(obj, item);
	CheckChanges(obj, item);
    }
    public final int indexOf(Object o) {
	return this.objs.indexOf(o);
    }
    public int getSelectedIndex() {
	int ret = -1;
	try {
	    ret = this.list.getSelectedIndex();
	} catch (Exception e) { e.printStackTrace(); }
	return ret;
    }
    public String getSelectedItem() {
	return this.list.getSelectedItem();
    }
    public synchronized ListObject getSelectedObject() {
	int ind = this.getSelectedIndex();
	if (ind >= 0 && this.objs.size() > ind) {
	    return (ListObject)this.objs.elementAt(ind);
	}
	return null;
    }
    public synchronized void clear() {
	this.objs.removeAllElements();
	this.list.clear();
    }
    public synchronized boolean handleEvent(Event e) {
	if (e.id == Event.LIST_SELECT || e.id == Event.LIST_DESELECT ||
	    e.id == Event.MOUSE_UP || e.id == Event.MOUSE_DOWN) {
	    postEvent(new Event(this, Event.ACTION_EVENT, null));
	    return true;
	}
	else return super.handleEvent(e);
    }
    public void select(int i) {
	this.list.select(i);
    }
    public synchronized void InstantiateList(Vector lines) {
	LineObject target;
	this.objs = lines;
	for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
	    target = (LineObject)e.nextElement();
	    target.owner = this.owner;
	}
	Align();
    }
    public final synchronized void removeElements(LineObject line) {
	int i = this.objs.indexOf(line);
	int j;
	this.objs.removeElementAt(i);
	/* also drop the children that directly follow the removed line */
	for (j = i+1; i < this.objs.size(); j++) {
	    LineObject target = (LineObject)this.objs.elementAt(i);
	    if (target.parent == line) {
		this.objs.removeElementAt(i);
	    }
	    else break;
	} 
	this.list.delItems(i, j-1);
	this.list.select(i);
    }
    public final int length() {
	return this.objs.size();
    }
    public final Object elementAt(int i) {
	return this.objs.elementAt(i);
    }
}

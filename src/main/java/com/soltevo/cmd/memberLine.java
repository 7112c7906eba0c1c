/*
 * Holds a tag/value pair under a parent LineObject. The list shows one indented "tag = value" cell
 * two grid columns wide. The file gets only the value, except that a "host" tag is written as
 * "(value,,)". CREATE2 and CREATE3 are added to the inherited flags.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

class memberLine
  extends LineObject
{
    public memberLine(String tag, String value, LineObject parent)
    {
	this.cols = new String[2];
	this.cols[0] = tag;
	this.cols[1] = value;
	this.parent = parent;
    }
    public String listString() {
	return this.cols[0] + " = " + this.cols[1];
    }
    public String[] listStrings() {
	String[] s = new String[1];
	s[0] = "        " + listString();
	return s;
    }
    public GridBagConstraints[] listConstraints() {
	GridBagConstraints[] c = CreateConstraints(1);
	c[0].gridwidth = 2;
	return c;
    }
    public String fileString() {
	if (this.cols[0].equals("host"))
	    return "(" + this.cols[1] + ",,)";
	return this.cols[1];
    }
    public long Supports() {
	return super.Supports() | CREATE2 | CREATE3;
    }
}

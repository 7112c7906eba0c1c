package com.soltevo.cmd;

class selectorLine extends LineObject
{
    public selectorLine(String facility, String priority, actionLine parent) {
	this.cols = new String[3];
	// Column 0 stays empty; the facility goes in column 2 so fileString can write "facility.priority".
	this.cols[0] = ""; // no "key"
	this.cols[1] = priority;
	this.cols[2] = facility;
	this.parent = parent;
    }

    public long Supports() {
	return super.Supports() | MODIFY | CREATE2;
    }

    public String fileString() {
	return this.cols[2] + "." + this.cols[1];
    }
}

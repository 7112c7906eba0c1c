package com.soltevo.cmd;

class selectorLine extends LineObject
{
    public selectorLine(String action, String proto, actionLine parent) {
	this.cols = new String[3];
	// Column 0 stays empty; the action goes in column 2 so fileString can write "action.proto".
	this.cols[0] = ""; // no "key"
	this.cols[1] = proto;
	this.cols[2] = action;
	this.parent = parent;
    }

    public long Supports() {
	return super.Supports() | 0x80000L | 0x200000L;
    }

    public String fileString() {
	return this.cols[2] + "." + this.cols[1];
    }
}

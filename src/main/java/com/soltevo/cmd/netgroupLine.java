package com.soltevo.cmd;

class netgroupLine
  extends LineObject
{
    public netgroupLine(String s1, String s2) {
	// The middle column is kept empty so the second argument lands in the third column.
	this.cols = new String[3];
	this.cols[0] = s1;
	this.cols[1] = "";
	this.cols[2] = s2;
    }
    public long Supports() {
	return super.Supports() | 0x200000L;
    }
}

package com.soltevo.cmd;

class netgroupLine
  extends LineObject
{
    public netgroupLine(String netgroup, String comment) {
	// The middle column is kept empty so the comment lands in the third column.
	this.cols = new String[3];
	this.cols[0] = netgroup;
	this.cols[1] = "";
	this.cols[2] = comment;
    }
    public long Supports() {
	return super.Supports() | CREATE2;
    }
}

/*
 * Holds four columns, and Supports returns only MODIFY and CREATE, without the inherited flags.
 */
package com.soltevo.cmd;

class qtreeLine
  extends LineObject
{
    public qtreeLine(String s1, String s2, String s3, String s4)
    {
	this.cols = new String[4];
	this.cols[0] = s1;
	this.cols[1] = s2;
	this.cols[2] = s3;
	this.cols[3] = s4;
    }
    public long Supports() {
	return MODIFY | CREATE;
    }
}

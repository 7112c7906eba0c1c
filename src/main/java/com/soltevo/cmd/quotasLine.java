/*
 * Holds five columns, filled from the constructor arguments in order, and keeps all other
 * behaviour from LineObject.
 */
package com.soltevo.cmd;

class quotasLine
  extends LineObject
{
    public quotasLine(String s1, String s2, String s3, String s4, String s5)
    {
	this.cols = new String[5];
	this.cols[0] = s1;
	this.cols[1] = s2;
	this.cols[2] = s3;
	this.cols[3] = s4;
	this.cols[4] = s5;
    }
}

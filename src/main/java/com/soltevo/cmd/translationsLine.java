/*
 * Holds four columns and writes them to file as "c0 c1 c2", adding a tab and the fourth column
 * only when that column is non-empty.
 */
package com.soltevo.cmd;

class translationsLine
  extends LineObject
{
    public translationsLine(String s1, String s2, String s3, String s4)
    {
	this.cols = new String[4];
	this.cols[0] = s1;
	this.cols[1] = s2;
	this.cols[2] = s3;
	this.cols[3] = s4;
    }
    public String fileString() {
	String s = this.cols[0] + " " + this.cols[1] + " " + this.cols[2];
	if (this.cols[3].length() > 0)
	    s += "\t" + this.cols[3];
	return s;
    }
}

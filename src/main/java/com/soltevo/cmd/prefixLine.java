/*
 * Holds three columns and writes them to file through the inherited listString, with a tab passed
 * in.
 */
package com.soltevo.cmd;

class prefixLine
  extends LineObject
{
  public prefixLine(String s1, String s2, String s3)
  {
    this.cols = new String[3];
    this.cols[0] = s1;
    this.cols[1] = s2;
    this.cols[2] = s3;
  }
  public String fileString()
  {
    return listString("\t");
  }
}

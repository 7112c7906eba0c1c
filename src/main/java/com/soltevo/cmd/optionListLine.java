/*
 * Holds one tag/value option under a parent LineObject and lists it as a single indented
 * "tag=value" cell. The cell spans four grid columns, and CREATE2 is added to the inherited
 * Supports flags.
 */
package com.soltevo.cmd;

import java.awt.GridBagConstraints;

class optionListLine
  extends LineObject
{
  static final String SPACER = "        ";
  public optionListLine(String tag, String value, LineObject parent)
  {
    this.cols = new String[2];
    this.cols[0] = tag;
    this.cols[1] = value;
    this.parent = parent;
  }
  public String listString()
  {
    return SPACER + this.cols[0] + "=" + this.cols[1];
  }
  public String[] listStrings()
  {
    return new String[] { listString() };
  }
  public GridBagConstraints[] listConstraints()
  {
    GridBagConstraints[] cons = CreateConstraints(1);
    cons[0].gridwidth = 4;
    return cons;
  }
  public long Supports()
  {
    return super.Supports() | CREATE2;
  }
}

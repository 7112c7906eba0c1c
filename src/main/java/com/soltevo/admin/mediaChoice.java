/*
 * Plain holder that pairs a short name and a long name with a group number.
 */
package com.soltevo.admin;

class mediaChoice {
  public String shortname;
  public String longname;
  public int group;

  public mediaChoice(String shortname,String longname,int group) {
    this.shortname=shortname;
    this.longname=longname;
    this.group=group;
  }
}

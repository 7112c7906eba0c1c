/*
 * Empty line, holding one empty column string.
 */
package com.soltevo.cmd;

public class blankLine extends LineObject {
    public blankLine() { cols = new String[1]; cols[0]="";}
}

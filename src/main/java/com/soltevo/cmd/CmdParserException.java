/*
 * Checked exception with an optional message, thrown when filer command output cannot be used.
 */
package com.soltevo.cmd;

public
class CmdParserException extends Exception {
    public CmdParserException() {super();}
    public CmdParserException(String msg) {super(msg);}
}

/*
 * Checked exception carrying an optional message; it adds no fields or behaviour.
 */
package com.soltevo.cmd;

public
class AuthException extends Exception {
    public AuthException() {super();}
    public AuthException(String msg) {super(msg);}
}

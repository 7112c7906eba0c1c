/*
 * Exception for a rejected configuration value. forceValue holds the replacement given to the
 * two-argument constructor, and is null otherwise.
 */
package com.soltevo.console;

public class ConfigValueException extends Exception {
        public String forceValue;
        ConfigValueException(String msg) {
                super(msg);
                this.forceValue = null;    // no forcing supported by default
        }
        ConfigValueException(String msg, String newval) {
                super(msg);
                this.forceValue = newval;
        }
}

/*
 * Checked exception carrying only a message; its constructor is package-private.
 */
package com.soltevo.console;

public class RegistryException extends Exception {
  RegistryException(String msg) {super(msg);}
}

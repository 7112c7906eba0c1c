package com.soltevo.util;

/**
 * Special exception class thrown when an API times out
 **/
public class AppApiTimeoutException extends Exception {
    /**
     * Package-private, so only classes in com.soltevo.util can create it.
     */
    AppApiTimeoutException(String why)
    {
        super(why);
    }
}

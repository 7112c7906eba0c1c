package com.soltevo.util;

/**
 * Base64 encoding of the user:password bytes of an HTTP Basic Authorization header.
 **/
public class Base64 {
    /**
     * Uses the standard alphabet with padding and no line breaks.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}

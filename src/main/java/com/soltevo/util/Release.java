/*
 * Holds two public static strings that identify the build; nothing here computes them.
 */
package com.soltevo.util;

/**
 * Version identification and build date.
 **/
public class Release {

    public static String id = "$Id: //depot/prod/filerview/Ranchorsteam/classes/com/soltevo/util/Release.java.template#1 $";
    public static String builddate = "Thu Mar 17 15:21:19 PST 2005";

}

package com.soltevo.util;

public class Release
{
    /**
     * Version tag text kept as a plain string.
     */
    public static String id = "$Id: //depot/prod/filerview/Rtsingtao/classes/com/soltevo/util/Release.java.template#1 $";
    public static String builddate = "Thu Nov 10 16:44:01 PST 2005";
}

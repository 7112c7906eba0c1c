package com.soltevo.util;

public class Release {
    public static String id = "$Id: //depot/prod/filerview/Ranchorsteam/classes/com/soltevo/util/Release.java.template#1 $";
    public static String builddate = "Thu Jan 17 10:57:00 PST 2008";
}

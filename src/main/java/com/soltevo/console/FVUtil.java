package com.soltevo.console;

import java.applet.Applet;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

public class FVUtil {
        public static Color bgGray = Color.lightGray;
        public static Color bgWhite = Color.white;
        public static Color borderGray = Color.gray;
        public static boolean isStandalone = false;
        public static String browserCmd = "netscape";

        // when running from file (class files), prefix URL with "file://"
        //   and no host name
        public static boolean useFile = false;
        //  when running from file, use urlFilePrefix+urlDirPrefix
        //  when not running from file, use urlDirPrefix on the code base host
        public static String urlDirPrefix = "/na_admin";
        public static String urlFilePrefix = "file://";
        public static String filePrefix = ".";

        public static URL makeURL(Applet a, String s) {
                URL url;

                try {
                        if (useFile) {
                                String tmp = urlFilePrefix + urlDirPrefix + s;
                                url = new URL(tmp);
                        } else {
                                URL left = a.getCodeBase();
                                String urlfile = urlDirPrefix + s;
                                url = new URL(left.getProtocol(),left.getHost(),left.getPort(),urlfile);
                        }
                } catch (MalformedURLException e) {
                        System.out.println("Exception constructing URL, msg=" + e.getMessage());
                        // Callers get null when the URL cannot be built.
                        return null;
                }
                return url;
        }
}

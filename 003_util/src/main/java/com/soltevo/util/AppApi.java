package com.soltevo.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class AppApi {
    public static int port = 80;
    public static boolean debug = false;
    public static int apiTimeout = 60000;

    public static void invoke (String hostname, String authentication, boolean useSSL, Pairs inpairs, Pairs outpairs) throws IOException, AppApiTimeoutException
    {
        invoke(hostname, authentication, useSSL, inpairs, outpairs, false);
    }

    public static void invoke (String hostname, String authentication, boolean useSSL, Pairs inpairs, Pairs outpairs, boolean anonymous) throws IOException, AppApiTimeoutException
    {
            // create connection to url, throws Malformed URL exception
        // if something is wrong with the URL
        String type = "admin";
        if(anonymous)
        {
            type = "anon";
        }
        String urlfile = "/servlets/netapp.servlets."+type+".Api";
        if (Debug.isOn) {
            System.err.println("AppApi invoke inpairs="+inpairs);
            System.err.println("AppApi uri="+urlfile);
        }
        String protocol = "http";
        if (useSSL) {
            protocol = "https";
            port = 443;
        }
        URL url = new URL(protocol, hostname, urlfile);
        URLConnection urlcon = url.openConnection();

        if (authentication != null) {
            if (Debug.isOn) {
                System.out.println("Setting Authorization header");
            }
            urlcon.setRequestProperty("Authorization", authentication);
        }
        urlcon.setDoOutput(true);
        urlcon.setDoInput(true);
        urlcon.setUseCaches(false);
        urlcon.setAllowUserInteraction(false);

         // set the "Content-type" header:
        urlcon.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

        // run the request on its own thread so that it can time out
        InvokeThread t =
            new InvokeThread(urlcon, inpairs, outpairs);
        t.start();

        // stop the invoke thread if it does not finish within apiTimeout
        KillerThread k = new KillerThread(t, AppApi.apiTimeout);
        k.start();
        if (Debug.isOn) {
            System.err.println("AppApi InvokeThread started");
        }

        synchronized (t) {
            if (!t.done) {
                try {
                    t.wait();
                } catch (InterruptedException e) {}
                if (!t.done) {
                    throw new AppApiTimeoutException("AppApi InvokeThread timed out");
                }
            }
        }

        k.disable();

        if (Debug.isOn) {
            System.err.println("AppApi returns, t.done="+t.done+" outpairs="+outpairs);
        }

    } // invoke( ...)


    public static void main(String[] args) {
        int i;

        if (args.length < 4) {
            System.err.println("Usage: AppApi [-d] {host} {user} {password} {api-name} [{otherpairvalues}]");
            System.exit(1);
        }

        int index = 0;
        if (args[index].equals("-d")) {
            debug = true;
            index++;
        }
        boolean printCGI = true;
        if (args[index].equals("-e")) {
            printCGI = false;
            index++;
        }

        String hostname = args[index++];
        String user = args[index++];
        String password =  args[index++];

        String authensrc = user + ":" + password;
        byte[] b = new byte[authensrc.length()];
        authensrc.getBytes(0, authensrc.length(), b, 0);
        String authentication = "Basic "+Base64.encode(b);

        Pairs inpairs = new Pairs();

        inpairs.set("api", args[index++]);
        for (i=index; i<args.length; i++) {
            inpairs.addCGIEncodedValues(args[i]);
        }

        Pairs outpairs = new Pairs();

        try {

            invoke(hostname, authentication, false, inpairs, outpairs);

        } catch (IOException e) {
            System.err.println("IOException:"+e);
            System.exit(1);

        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception: "+e.getMessage());
            System.exit(1);

        }

        if (printCGI) {
            System.out.println(outpairs.toEncodedString());
        } else {
            System.out.println(outpairs.toDecodedString());
        }

    } // main
};

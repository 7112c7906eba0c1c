package com.soltevo.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Invokes a server-side API on a filer over http(s) and collects
 * the returned name=value pairs.
 **/

public class AppApi  {

    public static int port = 80;
    public static boolean debug = false;           
    /**
     * Shared by every invoke call; the KillerThread gets this value in milliseconds.
     */
    public static int apiTimeout = 60000; // in millisecdons        

    /** Run an API against a filer; put output in outpairs.
    * @param host the fqdn or ip address of the filer to be manipulated
    * @param authorization the Authorization header field to be sent
    *    in the http request
    * in the input pairs. Values received will come back in the output pairs.
    * @param secure true to use https, false to use http
    * @param inpairs all data required to be sent to the filer.
    *    Should contain at least an entry with ("api", vvvvv) where vvvvv
    *    is the name of the API that is to be called.
    * @param outpairs all data returned by the API will be placed
    *    in thee output pairs.
    **/
    public static void invoke(String host, String authorization, boolean secure,
                    Pairs inpairs, Pairs outpairs)    
                    throws IOException, AppApiTimeoutException {
        // Defaults to the admin role.
        invoke(host,authorization, secure, inpairs, outpairs,false);
    }
   
    /** Run an API against a filer; put output in outpairs.
    * @param host the fqdn or ip address of the filer to be manipulated
    * @param authorization the Authorization header field to be sent
    *    in the http request
    * in the input pairs. Values received will come back in the output pairs.
    * @param secure true to use https, false to use http
    * @param inpairs all data required to be sent to the filer.
    *    Should contain at least an entry with ("api", vvvvv) where vvvvv
    *    is the name of the API that is to be called.
    * @param outpairs all data returned by the API will be placed
    *    in thee output pairs.
    * @param anonymous If false then role is admin, if true then role is anon
    * **/
    public static void invoke(String host, String authorization, boolean secure,
                    Pairs inpairs, Pairs outpairs, boolean anonymous)    
                    throws IOException, AppApiTimeoutException {           
        URL u;       
        String proto;

        String role;
        if (anonymous) {
            role = "anon";
        } else {
            role = "admin";
        }
        // The role selects the servlet path; anonymous calls end in ".anon.Api" and others in
        // ".admin.Api".
        String url = "/servlets/netapp.servlets." + role + ".Api";
        if (Debug.isOn) {
            System.err.println("AppApi invoke inpairs=" + inpairs );
            System.err.println("AppApi uri="  + url );
        }
        
        if (secure) {
           proto="https";
        } else {
           proto="http";
        }
        // No port is given, so the scheme's default port is used.
        u=new URL(proto,host,url);      
                                                                                
        URLConnection uc = u.openConnection();       
        // tack on the Authorization info if provided
        if (authorization != null) {
            if (Debug.isOn) {
                System.out.println("Setting Authorization header");
            }
            uc.setRequestProperty("Authorization",authorization);
        }             
        // Enabling output makes the request a POST with a form-encoded body.
        uc.setDoOutput(true);
        uc.setDoInput(true);
        uc.setUseCaches (false);
        uc.setAllowUserInteraction(false);
        uc.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

        // Start the thread that does the http.
        InvokeThread t = new InvokeThread(uc, inpairs, outpairs);
        t.start();
        // Start a no-kidding timeout thread to scupper the other guy...
        KillerThread k = new KillerThread(t, apiTimeout);
        k.start();
        if (Debug.isOn) {
            System.err.println("AppApi InvokeThread started");
        }
        // and wait for the worker guy to finish
        // or be killed
        synchronized (t)  {
            // Checking done while holding t's lock avoids waiting when the worker has already
            // finished.
            if (!t.done)  {
                try {
                    // Waits once only. Any wakeup, including an interrupt, falls through to the
                    // done check.
                    t.wait();
                } catch (InterruptedException irrelevantInterruption)  {
                    // we don't care
                }
                // Still not done after waking, so the call is reported as a timeout and outpairs
                // may be incomplete.
                if (!t.done)  {
                    // The worker guy was probably killed
                    // by the KillerThread.
                    throw new AppApiTimeoutException(
                         "AppApi InvokeThread timed out");
                }
            }
        }
        // disable the killer thread, in case he hasn't been reaped yet
        k.disable();
        if (Debug.isOn) {
            System.err.println("AppApi returns, t.done=" + t.done 
            + " outpairs=" + outpairs);
        }
    }
                                                                                
    /**
     * The command-line user interface. Takes name pairs on the command line
     * (to be used as AppApi inpairs), and writes the resulting outpairs (or exception)
     * to System.out.
     * Arguments:
     * -d     turns on debugging   
     * -e     don't encode result
     * host   the host name or ip address of the filerView filer system
     * user   the name of a valid user with admin access to the system
     * password   the password alluded to above in supplied in clear text
     * api-name the name of the server-side API to be invoked
     * otherpairvalues  one or more strings of the form aaa=bbb&ccc=ddd...
     * Prints the output pairs to stdout, encoded if not -e is given.
     */
    public static void main(String[] args) {
        boolean encodeOutput = true;
        if (args.length < 4) {
            System.err.println("Usage: AppApi [-d] "+
                 "{host} {user} {password} {api-name} [{otherpairvalues}]");
            System.exit(1);
        }
        int i = 0;
        if (args[i].equals("-d")) {
            debug = Debug.isOn = true;  // invoke prints under Debug.isOn
            i++;
        }
        // When both flags are given, -d must come before -e.
        if (args[i].equals("-e")) {
            encodeOutput = false;
            i++;
        }
        String host = args[i++];
        String authuser = args[i++];
        String authpass = args[i++];
        String authstring = authuser + ":" + authpass;
        int slen = authstring.length();
        byte []  abuf = new byte[slen];
        // This getBytes overload keeps only the low eight bits of each char, so characters above
        // U+00FF are altered.
        authstring.getBytes(0,slen,abuf,0);
        // For example, "u:p" gives "Basic dTpw".
        String authorization = "Basic " + Base64.encode(abuf);
        
        Pairs inpairs = new Pairs();
        inpairs.set("api",args[i++]);   
        for (int j = i; j < args.length; j++) {
            // Each remaining argument is parsed as aaa=bbb&ccc=ddd. A repeated name, including
            // "api", replaces the earlier value.
            inpairs.addCGIEncodedValues(args[j]);
        } 
        Pairs outpairs = new Pairs();
        try {
            // The command line always uses http and the admin role.
            invoke(host, authorization, false, inpairs, outpairs);
        } catch (IOException e) {
            System.err.println("IOException:" + e);
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception: " + e.getMessage());
            System.exit(1);
        }
        if (encodeOutput) {
            System.out.println(outpairs.toEncodedString());
        } else {
            System.out.println(outpairs.toDecodedString());
        }
    }

}

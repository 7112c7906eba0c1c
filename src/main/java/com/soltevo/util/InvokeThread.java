package com.soltevo.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

/**
* The thread to do the actual http operation.
* Performs an http transaction to the URLConnection specified, with
* inpairs data sent as input to the URLConnection, and with outpairs
* filled in from the output of the URLConnection.
**/
class InvokeThread extends Thread {
            /** will be true if the http operation completed
            * normally (so it wasn't terminated by a timeout kill)
            **/
            public boolean done;
            Pairs _outpairs;
            Pairs _inpairs;
            URLConnection _uc;

            public InvokeThread(URLConnection uc, Pairs inpairs,
                           Pairs outpairs)
            {
                _outpairs = outpairs;
                _inpairs = inpairs;
                _uc = uc;
                // done also becomes true on error or timeout; the status in _outpairs tells them
                // apart.
                done = false;
            }
            
            private void reportAccessError(Exception e) {
                // not able to get a connection to the array.
                setError("Unable to write to filer.\n" +
                         "Access could be denied - check " +
                         "trusted.hosts option.");
                e.printStackTrace();
                System.out.println(e.toString());
            }     
                  
            public synchronized void run() {                               
                // open for output, write data to be sent, send it, close.
                try {     
                    // The whole request is written and closed before the response is read.
                    OutputStream os = _uc.getOutputStream();                                 
                    String str = _inpairs.toEncodedString();                                                   
                    int slen = str.length();          
                    byte [] sb = new byte[slen];
                    // This overload keeps only the low byte of each char, so the encoded string
                    // must be single-byte, e.g. "a=1&b=2" gives 7 bytes.
                    str.getBytes(0,slen,sb,0);                                      
                    os.write(sb);      
                    os.close();    
                } catch (IOException e) {       
                    // Records status 5 and wakes waiters; returning here skips ok().
                    reportAccessError(e);
                    return;
                }
                // open for input, read and store data sent back.
                try {
                    DataInputStream is = new DataInputStream(
                                _uc.getInputStream());                                                      
                    String tok;
                    while ((tok = is.readLine()) != null) {                                
                        // Each response line is parsed as CGI-encoded pairs; readLine gives null
                        // at end of stream.
                        _outpairs.addCGIEncodedValues(tok);
                    }            
                    is.close();                                                                                
                } catch (IOException e) {
                    reportAccessError(e);
                    return;
                }
                ok();  // tell everyone we're done
            }
        
            public synchronized void terminate() {
                // Called by someone when a timeout occurs.
                setError("Timeout while waiting for API to return");
                // The timeout status is written first, so waiters see it even though stop() ends
                // the run.
                stop();
            }                                         
                                                      
            private void ok() {
                // done is set before notifyAll, so woken waiters see it; callers must hold this
                // monitor.
                done = true;
                this.notifyAll(); // this lets waiting folks know we are done.
            }
                      
            private void setAuthError() {                 
                _outpairs.set("status","3");
                _outpairs.set("message","Authentication error");
                done = true;
                this.notifyAll(); // this lets waiting folks know we are done.
            }                      
            
            private void setError(String e) {                 
                _outpairs.set("status","5");
                _outpairs.set("message",e);
                done = true;
                this.notifyAll(); // this lets waiting folks know we are done.
            }              
            
}

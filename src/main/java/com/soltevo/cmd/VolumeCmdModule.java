/*
 * Parses "vol status" output. getVolumeFields reads one record from the shared line tokenizer into
 * the fields word1, word2, word3 and rest, and each public method checks those fields after every
 * call.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class VolumeCmdModule extends CommandModule{

    String seps=" \t";
    String word1,word2,word3,rest;
    
    public VolumeCmdModule(FilerManager fManager) {
	super(fManager);
    }

    /**
     * Returns word1 of the first record whose rest contains a token exactly equal to "root" (split
     * on space, comma or tab), or null if there is none.
     */
    public String getRootVolumeName()
        throws CmdParserException, AuthException, 
	UnknownHostException, IOException
    {
	String cmdOutput = execute("vol status");
	StringTokenizer t0 = new StringTokenizer(cmdOutput,"\n");
	while(t0.hasMoreTokens()) {
	    getVolumeFields(t0);
	    if (rest!=null) {
		StringTokenizer t1 = new StringTokenizer(rest," ,\t");
		while(t1.hasMoreTokens()) {
		    String r = t1.nextToken();
		    if ( r!=null && r.equals("root") ) { 
			return word1;
		    }
		}	
	    }
	}
	System.err.println("No root volume name!");
	return null;
    }

    private void getVolumeFields(StringTokenizer t0) {
	StringTokenizer t1 = new StringTokenizer(t0.nextToken(),seps);
	word1=null;
	word2=null;
	word3=null;
	rest=null;
	if(t1.hasMoreTokens()) word1=t1.nextToken();
	if(t1.hasMoreTokens()) word2=t1.nextToken();
	// A line with a single token and no '=' takes its second word from the next line and consumes
	// it, so "volA" followed by "online raid4" gives volA, online and raid4.
	if(word1!=null && word1.indexOf("=")==-1 && word2==null && t0.hasMoreTokens()) {
	    t1 = new StringTokenizer(t0.nextToken(),seps);
	    if(t1.hasMoreTokens()) word2=t1.nextToken();
	}
	if(t1.hasMoreTokens()) word3=t1.nextToken();
	if(t1.hasMoreTokens()) rest=t1.nextToken("\n");
    }

    /**
     * Collects word1 of each record whose second field is exactly "online".
     */
    public String[] getVolumeNames()
        throws CmdParserException, AuthException, 
	UnknownHostException, IOException
    {
	Vector v = new Vector();
	String cmdOutput = execute("vol status");
	StringTokenizer t0 = new StringTokenizer(cmdOutput,"\n");
	while(t0.hasMoreTokens()) {
	    getVolumeFields(t0);
	    if (word2!=null && word2.equals("online")) v.addElement(word1);
	}
	String rval[] = new String[v.size()];
	int i=0;
	Enumeration en = v.elements();
	while(en.hasMoreElements()){
	    rval[i++]=(String) en.nextElement();
	}
	return rval;
    }
}

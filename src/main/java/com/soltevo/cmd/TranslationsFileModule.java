/*
 * Loads /etc/httpd.translations into a Vector of line objects and saves such a Vector back.
 * Loading cuts each line at '#' into a trailing comment and up to three whitespace-separated
 * fields, then appends an EOFLine marker. Saving writes each entry's fileString followed by a
 * newline and skips the EOFLine.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class TranslationsFileModule extends RWFileCmdModule {
    final static String FN="/etc/httpd.translations";

    /**
     * When both pathToDir and ip are empty, only the comment is kept, so "foo #x" becomes a
     * commentLine "#x" and drops "foo".
     */
    public static LineObject Construct(String suffix, String pathToDir, 
	String ip, String comment)
    {
	if (pathToDir.length()==0 && ip.length()==0)
	    return new commentLine(comment);

	return new translationsLine(suffix, pathToDir, ip, comment);
    }

    public TranslationsFileModule(FilerManager fm) { super(fm); }
    
    public Vector LoadFromFiler() 
        throws AuthException, UnknownHostException, IOException 
    {
        Vector returnVector = new Vector(10);
        String fileContents, line;
	
	// A read failure is treated as an empty file, which leaves only the EOFLine.
	try { fileContents = readFile(FN); }
	catch (CmdParserException ex) { fileContents=""; }
	
	// StringTokenizer skips empty lines, so blank lines are not kept.
	StringTokenizer t = new StringTokenizer(fileContents,"\n");
	{
	    // Any exception stops parsing but keeps the lines built so far.
	    try {
	    while (t.hasMoreTokens()){
		String suffix="", pathToDir="", ip="", comment="";
		line = t.nextToken().trim();
		int i=line.indexOf('#');
		if ( i >= 0 ) {
		    comment=line.substring(i); line=line.substring(0,i);
		}
		StringTokenizer L = new StringTokenizer(line," \t");
		if (L.hasMoreTokens()) suffix=L.nextToken().trim();
		if (L.hasMoreTokens()) pathToDir=L.nextToken().trim();
		if (L.hasMoreTokens()) ip=L.nextToken().trim();

		returnVector.addElement(
		    Construct(suffix,pathToDir,ip,comment)
		);
	    }
	    } catch (Exception e) {
	    }
        }
	returnVector.addElement(new EOFLine());
        return returnVector;
    }

    public void SaveToFiler(Vector cfgVector)
         throws CmdParserException, AuthException, 
	        UnknownHostException, IOException 
    {
	Enumeration e;
	StringBuffer sb = new StringBuffer("");

	for (e=cfgVector.elements(); e.hasMoreElements(); ){
	    LineObject L = (LineObject) e.nextElement();

	    if (L instanceof EOFLine) continue;

	    // Now put this line in the file, following our formatting rules

	    sb.append(new StringBuffer().append(L.fileString()).append("\n").toString());
	}
	writeFile(FN,sb.toString());
    }
}

package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The file loads as a flat list. Each actionLine is followed by one selectorLine per selector,
 * then an EOFLine at the end.
 */
public class SyslogFileModule extends RWFileCmdModule {
    final static String FN="/etc/syslog.conf";

// Syslog.conf format:
//    <[tab]action>
//    <selector;selector;... [tab]action>
//    # comment

    // Define some things that selector lines support
    public static final long CREATECOM=1073741824L;

    public final static String prioritynames[] =
    { "alert", "crit", "debug", "emerg", "err", "info", "notice", "warning" };

    public final static String facilitynames[] =
    { "auth", "cron", "daemon", "kern", "syslog", "user" };

    public static LineObject Construct(String priority, String facility,
				       LineObject parent)
    {
	if (priority == null) priority="";
	if (facility == null) facility="";
	// The parent must be an actionLine, or the cast throws ClassCastException.
	return new selectorLine(facility,priority,(actionLine) parent);
    }

    public static LineObject Construct(String action)
    {
	if (action==null) action="";
	return new actionLine(action);
    }


    public SyslogFileModule(FilerManager fm) { super(fm); }
    
    public Vector LoadFromFiler() 
        throws CmdParserException, AuthException,
	       UnknownHostException, IOException 
    {
        Vector returnVector = new Vector(10);
        String fileContents, line;
	
	// If the file can't be read, it is treated as empty rather than failing.
	try { fileContents = readFile(FN); }
	catch (CmdParserException ex) { fileContents=""; }
	
	StringTokenizer t = new StringTokenizer(fileContents,"\n");
	{
	    try {
	    // Any parse exception stops reading there and keeps only the lines gathered so far.
	    while (t.hasMoreTokens()){
		line = t.nextToken();
		if ( line.trim().length()==0 ) {
		    returnVector.addElement(new blankLine()); continue;
		}
		if ( line.trim().charAt(0) == '#' ) {
		    returnVector.addElement(new commentLine(line)); continue;
		}
		StrTok T = new StrTok(line);
		// Selectors end at the first tab. Whatever follows is the action, and the action is added
		// ahead of its selectors.
		String selectors = T.next("\t");
		actionLine parent = new actionLine(T.remaining().trim());

		returnVector.addElement(parent); 

		StrTok Selectors = new StrTok(selectors);

		while ((line=Selectors.next(";"))!=null){
		    StrTok S = new StrTok(line.trim());
		    // "mail.info" splits into facility "mail" and priority "info". With no '.', the
		    // priority is "".
		    String facility=S.next(".");
		    String priority=S.remaining();
		    returnVector.addElement(new selectorLine(facility, priority, parent));
		}
	    }
	    } catch (Exception e) {
	    }
        }
	returnVector.addElement(new EOFLine());
        return returnVector;
    }

    public static String getAction(LineObject L)
    {
	if (L instanceof selectorLine || L instanceof actionLine) 
	    return L.parent.cols[0];
	return "";
    }

    /**
     * Writes selectors joined by ';', then a tab and the action of the most recent actionLine once
     * the run ends, or alone after a tab when it has no selectors. A run that is not followed by
     * some other line gets no action written.
     */
    public void SaveToFiler(Vector cfgVector)
         throws CmdParserException, AuthException, 
	        UnknownHostException, IOException 
    {
	Enumeration e;
	StringBuffer sb = new StringBuffer("");
	actionLine action=null;
	int selectors=0;
	LineObject last=null;

	for (e=cfgVector.elements(); e.hasMoreElements(); ){
	    LineObject L = (LineObject) e.nextElement();

	    // when a run of selectors ends, or an action has none, write out the action
	    if (selectors > 0 || last instanceof actionLine) {
		// This fires on any line other than a selectorLine. The EOFLine added by LoadFromFiler is
		// what closes the last run.
		if (L instanceof actionLine || !(L instanceof selectorLine)) {
		    sb.append(new StringBuffer().append("\t").append(action.cols[0]).append("\n").toString());
		    selectors=0;
		}
	    }
	    last=L;

	    // Lines supporting NOFILE are not written out
	    if (L.Supports(LineObject.NOFILE)) continue;

	    // Now put this line in the file, following our formatting rules

	    if (L instanceof selectorLine) {
		if (selectors++>0) sb.append(";");
		sb.append(L.fileString()); 
		continue;
	    }

	    if (L instanceof actionLine) {
		action=(actionLine) L;
		continue;
	    }

	    sb.append(new StringBuffer().append(L.fileString()).append("\n").toString());
	}
	writeFile(FN,sb.toString());
    }
}

package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

public class TimezoneCmdModule extends CommandModule{
    public TimezoneCmdModule(FilerManager fManager) {
	super(fManager);
    }

    /**
     * Falls back to "GMT" on any error or on unexpected output, so it never throws.
     */
    public String getTimezone()
        throws CmdParserException, AuthException, 
	UnknownHostException, IOException
    {
	String timezone = "GMT";
	try {
	    String reply = execute("timezone").trim();

	    if (!reply.startsWith("Current time zone is ")) 
		System.err.println("Error occured running 'timezone': "+reply+", timezone="+timezone+" is assumed");
	    else timezone = reply.substring(21);
	}
	catch (Exception e){
	    System.err.println("Exception occured running 'timezone': "+
		e.getMessage()+", timezone="+timezone+" is assumed");
	}
	return timezone;
    }

    public void setTimezone(String timezone) 
        throws CmdParserException, AuthException, 
	UnknownHostException, IOException
    {
	String cmdOutput = "";
	String params[] = new String[1];
	params[0]=timezone;
	try {
	    cmdOutput = executev("timezone",params).trim();
	}
	catch (IOException ee) {
	    // The connection may get closed while this is running.
	    // If the filer now reports the requested timezone,
	    // treat it as set successfully.
	    if (ee.getMessage().indexOf("Socket closed") >= 0) {
		String currentTimezone=null;
		try {
		    // Try to get the current timezone
		    currentTimezone = getTimezone();
		}
		// if we can't get the current timezone, exception it.
		catch (Exception ef) { }
		if (currentTimezone==null || !currentTimezone.equals(timezone))
		    throw ee;
		else 
		    System.out.println("Socket was closed, but timezone was set okay.");
		return;
	    }
	    throw ee;
	}
	if (cmdOutput.length()==0)
	    return;
	throw new CmdParserException("Error occured running 'timezone': "+cmdOutput);
    }
}

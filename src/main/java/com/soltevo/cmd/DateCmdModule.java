package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/* Purpose:	Fully populte all methods needed to run 'date' and 'rdate' commands, including output parsing
*/

public class DateCmdModule extends CommandModule
{
	/* Read-only methods */
	
	public DateCmdModule(FilerManager inMgr)
	{
		super(inMgr);
	}
	
	
	public String getDate() throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		// An empty reply is the only failure detected here; any other text is returned trimmed.
		String cmdOut = execute("date");
		
		if	(cmdOut.length() == 0)
			throw new CmdParserException("Error occured running 'date'");
		
		return cmdOut.trim(); // minimal parsing just to validate we ran ok
	}

	
	/* Write methods */
	
	public void setDate(String newDate) throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		/* incoming date str may well just be copied from a response from getDate. Assume for now that it looks like:
		   	Sun Sep 13 09:12:19 GMT 1998
		 So we shall parse off: day | month | date | hours | minutes | seconds | curZone | year
		 (day and curZone are skipped)
		*/
		String month=null, date=null, hours=null, minutes=null, seconds=null, year=null;
		// Blanks and colons both split, so "09:12:19" yields hours, minutes and seconds as
		// separate tokens.
		StringTokenizer strtok = new StringTokenizer(newDate, " :");
		
		if	(strtok.hasMoreTokens())
			strtok.nextToken();
		if	(strtok.hasMoreTokens())
			month = monthNumOf(strtok.nextToken());
		if	(strtok.hasMoreTokens())
			date = strtok.nextToken();
		if	(strtok.hasMoreTokens())
			hours = strtok.nextToken();
		if	(strtok.hasMoreTokens())
			minutes = strtok.nextToken();
		if	(strtok.hasMoreTokens())
			seconds = strtok.nextToken();
		if	(strtok.hasMoreTokens())
			strtok.nextToken();
		if	(strtok.hasMoreTokens())
			year = strtok.nextToken();
			
		String fmtError = "Unknown date format (expecting something like 'Sun Sep 13 09:12:19 GMT 1998')";
		
		// Date, hours, minutes or seconds may still be null here; padXX would then throw a
		// NullPointerException.
		if	(year == null || month == null)
			throw new CmdParserException(fmtError);
		
		// Builds YYYYMMDDhhmm.ss, e.g. "Sun Sep 13 09:12:19 GMT 1998" gives "date
		// 199809130912.19".
		String cmdOut = execute(	"date "+year+padXX(month)+padXX(date)+padXX(hours)+padXX(minutes)+
									"."+padXX(seconds)).trim();
		// On success the filer echoes the new date; any other reply is raised as an error.
		if	(cmdOut.startsWith("usage:"))
			throw new CmdParserException(fmtError);
		else if	(cmdOut.indexOf(year) < 0)
			throw new CmdParserException(cmdOut);
	}// End of setDate(...)
	
	
	private String monthNumOf(String inMonthName)
	{
		// Each name occupies four characters, so index 32 for "sep" gives 32/4+1 = 9. A partial or
		// blank-containing input can match mid-string.
		int monthIndex = 	"jan feb mar apr may jun jul aug sep oct nov dec".indexOf(inMonthName.toLowerCase());
		
		if	(monthIndex < 0)
			return null;
		
		return Integer.toString((monthIndex/4 + 1));
	}
	
	/* Function:	doRDate(String rdateServerName)
	  * Notes: 		Runs 'rdate' against the given server; output starting with "rdate:" is reported as an error
	*/
	public String doRDate(String rdateServerName) throws CmdParserException, AuthException, 
														 UnknownHostException, IOException
	{
		String cmdOut = executev(	"rdate", 
									new String[] {
										rdateServerName
									}).trim();
		
		if	(cmdOut.startsWith("rdate:"))
			throw new CmdParserException(cmdOut);
		else
			return cmdOut;
	}
	
	
	String padXX(String inStr)
	{
		// Values longer than two characters are cut to their first two, so a four-digit year must
		// not pass through here.
		if	(inStr.length() == 0)
			return "00";
		else if (inStr.length() == 1)
			return "0"+inStr;
		else
			return inStr.substring(0,2);
	}
	
}// End DateCmdModule

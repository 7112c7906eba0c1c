package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

/* Purpose:	all methods needed to run the 'exportfs' command, and any relevent output parsing
*/

public class ExportfsCmdModule extends CommandModule
{
	public ExportfsCmdModule(FilerManager inMgr)
	{
		super(inMgr);
	}
	
	// any output from 'exportfs -a' is treated as an error
	public void exportAll() throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String cmdOut = executev(	"exportfs", 
									new String[] {"-a"}).trim();
		// Success is judged only by empty output.
		if	(cmdOut.length() > 0)
			throw new CmdParserException(cmdOut);
	}

}//End ExportfsCmdModule

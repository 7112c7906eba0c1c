package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

/* Purpose:	Main repository for generic functions which derived, data specific command modules will extend */
public class CommandModule
{
	/**
	 * Shared by every method of this module; all commands go to whichever filer this manager
	 * targets.
	 */
	FilerManager filerManager = null;
	String localUser = "root";
	
	/* Constructing with a FilerManager definition establishes all method calls will be targeted at that definition */
	public CommandModule(FilerManager inMgr)
	{
		filerManager = inMgr;
	}
	
	
	/************************************** End of Constructors, execute's begin **************************************/
	
	/* Run a command against the current target filer as defined in the FilerManger object assigned */
	public String execute (String cmdLine) throws AuthException, UnknownHostException, IOException
	{
		return filerManager.execute(cmdLine);
	}
	
	/* Cmd explicitely as parameter*/
	public String executev(String cmd, String[] params) throws AuthException, UnknownHostException, IOException
	{
		return filerManager.execute(buildCmd(cmd, params));
	}
	
	/* Cmd explicitely as parameter, with an extra argument passed on to the FilerManager */
	public String executev(String cmd, String[] params, String extra) throws AuthException, UnknownHostException, IOException
	{
		return filerManager.execute(buildCmd(cmd, params), extra);
	}
	
	
	/***************************************** End of execute's, start parsing methods ************************************/
	
	/* Converts cmd + params to a cmdstring; params that are empty or contain blanks, tabs, quotes, ';' or '#'
	  are wrapped in double quotes (") */
	public static String buildCmd(String cmd, String[] params)
	{
		// Parameters are appended in order, each preceded by one blank; null entries are skipped
		// entirely.
		StringBuffer cmdLine = new StringBuffer(cmd);
			
		try
		{
			for(int i=0; i<params.length; i++)
			{
 				if(params[i] != null)
				{
					// Quoting is forced for an empty param so it still reaches the filer as an
					// argument rather than vanishing.
					if	(params[i].length() == 0 || 
						params[i].indexOf(' ') != -1 || params[i].indexOf('\t') != -1 || 
						params[i].indexOf('\'') != -1 || params[i].indexOf('\"') != -1 ||
						params[i].indexOf(';') != -1 || params[i].indexOf('#') != -1)			
					{
						cmdLine.append(" "+'\"');
						// Each embedded double quote becomes "'"'" so it closes the quoted span,
						// emits a single-quoted quote, and reopens.
						for(int cnt=0; cnt<params[i].length(); cnt++)
						{
							// if a " is there we have to make sure it goes to filer literally, 
							//   otherwise it will get chewed up..
							if(params[i].charAt(cnt) == '\"') 
								cmdLine.append("\"'\"'\"");
							else
								cmdLine.append(params[i].charAt(cnt));
						}
						cmdLine.append('\"');
					}
					else
						cmdLine.append(" "+params[i]);
				}
			}
		}
		catch(Exception e)
		{
			System.err.println("Unexpected exception in buildCmd, e="+e.getMessage());
			// Any failure while building, such as a null params array, yields an empty command
			// line instead of propagating.
			return "";
		}
		
		return cmdLine.toString();
	}
	
}

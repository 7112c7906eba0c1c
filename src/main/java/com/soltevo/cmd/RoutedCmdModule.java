/*
 * Reads and switches the routing daemon's state with routed commands, judging success from the
 * command's text output.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

public class RoutedCmdModule extends CommandModule
{
	public RoutedCmdModule( FilerManager filerMgr )
	{
		super( filerMgr );
	}

	public boolean getEnabled()
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String		res = execute("routed -n status");

		res = res.trim();
		if (res.length() == 0)
			throw new CmdParserException("Error occured running 'routed status'");

		// Any other non-empty status text is reported as disabled.
		return(res.startsWith("RIP snooping is on"));
	}

	public void setEnabled(boolean state)
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String		res = execute("routed " + (state ? "on" : "off"));

		// Any output, even a notice, is treated as failure.
		if (res.trim().length() > 0)
			throw new CmdParserException(
			 "Error occured running 'routed "+
			 (state ? "on" : "off")+"'"
			);
	}
}

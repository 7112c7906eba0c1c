/*
 * Reboots or halts the filer. Every public overload funnels into doit, defaulting to no debug flag
 * and zero delay, and doit builds and runs one command whose non-empty output is raised as an
 * error.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

public class ShutdownCmdModule extends CommandModule
{
	public ShutdownCmdModule( FilerManager filerMgr )
	{
		super(filerMgr);
	}

	public void reboot()
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(true, false, (short)0);
	}

	public void reboot(short delay)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(true, false, delay);
	}

	public void reboot(boolean dbg)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(true, dbg, (short)0);
	}

	public void reboot(boolean dbg, short delay)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(true, dbg, delay);
	}

	public void halt()
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(false, false, (short)0);
	}

	public void halt(short delay)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(false, false, delay);
	}

	public void halt(boolean dbg)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(false, dbg, (short)0);
	}

	public void halt(boolean dbg, short delay)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		doit(false, dbg, delay);
	}

	/**
	 * Package-private, so only code in this package picks all three settings directly.
	 */
	void doit(boolean reboot, boolean dbg, short delay)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String cmd = reboot ? "reboot" : "halt";

		if (dbg)
			cmd = cmd + " -d";

		// Negative delays are clamped to zero, so the -t option is always sent with a value of at
		// least 0.
		if (delay < 0)
			delay = 0;

		// e.g. halt(true, (short)5) runs "halt -d -t 5" and reboot() runs "reboot -t 0".
		cmd = cmd + " -t " + delay;

		String res = execute(cmd);

		res = res.trim();

		if (res.length() != 0)
			throw new CmdParserException("Error occured running '"+cmd+"': "+res);
	}
}

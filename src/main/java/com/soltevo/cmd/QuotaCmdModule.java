/*
 * Queries and changes quota state for one volume by running quota commands through execute and
 * reading their text output. The constructor fixes the volume name once and every later method
 * uses it; when none is given it falls back to the root volume and then to "vol0". setEnabled can
 * create a header-only /etc/quotas when the filer reports it cannot open that file, then retries
 * the command once.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class QuotaCmdModule extends CommandModule
{
	String	volumeName;
	static final boolean debug = false;

	/**
	 * QuotaCmdModule, do quota commands
	 */
	public QuotaCmdModule( FilerManager filerMgr, String volName )
	{
		super( filerMgr );
		volumeName = volName;

		// With no volume given the root volume is looked up; a failed lookup is only logged, so
		// the "vol0" default below still applies.
		if (volumeName == null)
		{
			VolumeCmdModule vm = new VolumeCmdModule(filerMgr);
			try
			{
				volumeName = vm.getRootVolumeName();
			}
			catch (Exception e)
			{
				System.err.println("Exception trying to get root volume, e="+e.getMessage());
			}

			if (volumeName == null)
				volumeName = "vol0";
		}
	}

	/**
	 * getEnabled - Return whether quota is enabled or not
	 *
	 */
	public boolean getEnabled()
	    throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		if (volumeName == null)
			throw new CmdParserException("No volume name?");

		String		res = execute("quota");
		
		res = res.trim();

		if (res.length() == 0)
			throw new CmdParserException("Error occured running 'quota'");

		StringTokenizer	st = new StringTokenizer(res, "\n");

		while (st.hasMoreTokens())
		{
			String		vol;
			String 		special;
			String		quotaFile;
			String		state;

			res = st.nextToken();

			if (debug)
			{
				System.out.println("Loaded entry '"+res+"'");
			}

			StringTokenizer st1 = new StringTokenizer(res);

			vol = null;
			special = null;
			quotaFile = null;
			state = null;

			// volume
			if (st1.hasMoreTokens())
				vol = st1.nextToken();

			// path
			if (st1.hasMoreTokens())
				special = st1.nextToken();

			// path
			if (st1.hasMoreTokens())
				quotaFile = st1.nextToken();

			// state
			if (st1.hasMoreTokens())
				state = st1.nextToken();

			// Lines with fewer than four whitespace-separated tokens are skipped; only the first
			// and fourth tokens decide the result.
			if (state == null)
				continue;

			// The volume column carries a trailing colon, e.g. "vol0:" for volume "vol0".
			if (vol.equals(volumeName+":"))
			{
				if (debug)
				{
					System.out.println("Got on-line, state="+state);
				}

				// Substring match: a state containing "on" or "initializing" counts as enabled,
				// anything else as disabled.
				if (state.indexOf("on")>=0 ||
				    state.indexOf("initializing")>=0)
					return(true);
				else
					return(false);
			}
		}

		throw new CmdParserException("Didn't find volume="+volumeName+" in quota output!?");
	}

	public void setEnabled(boolean state)
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		if (volumeName == null)
			throw new CmdParserException("No volume name?");

		String		res = execute("quota " + (state ? "on" : "off") + " " + volumeName);
		
		res = res.trim();

		// Writes a /etc/quotas holding only the two header comment lines, then repeats the same
		// quota command once; a second failure is reported below.
		if (res.startsWith("quota: Can't open /etc/quotas"))
		{
			RWFileCmdModule		rfcm = new RWFileCmdModule(filerManager);

			rfcm.writeFile("/etc/quotas",
						"# Quota Target          type     disk   files\n# -------------         -----   -----   -----\n");

			res = execute("quota " + (state ? "on" : "off") + " " + volumeName);
			res = res.trim();
		}

		// Success means the output starts with "Starting quota initialization." when turning on,
		// and is empty when turning off.
		if (state ? !res.startsWith("Starting quota initialization.") : res.length() > 0)
			throw new CmdParserException(
			 "Error occured running 'quota "+
			 (state ? "on" : "off")+"' err="+res
			);
	}

	public boolean resize()
	    throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		if (volumeName == null)
			throw new CmdParserException("No volume name?");

		String		res = execute("quota resize "+volumeName);
		res = res.trim();

		// Any output from the resize command is treated as failure.
		if (res.length() > 0)
			return(false);
		else
			return(true);
	}

	public void qtree(String qtreePath)
	    throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String		s = executev("qtree create", new String[] { qtreePath });
		s = s.trim();

		// Output mentioning "exists" is accepted, so calling this for a qtree that is already
		// there does not throw.
		if (s.length() > 0 && s.indexOf("exists") < 0)
			throw new CmdParserException("Error occured running 'quota qtree "+qtreePath+"': "+s);
	}
}

/*
 * Runs qtree commands on the filer through execute and turns the qtree listing into qtreeLine
 * objects. Each modifying method treats any output from the filer as an error message and throws
 * it as a CmdParserException.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class QtreeCmdModule extends CommandModule
{

	public QtreeCmdModule(FilerManager filerMgr) 
	{
		super(filerMgr);
	}

	public void ModifyQtreeOplocks(String qtreeName, String oplocks)
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		StringBuffer fixedOplocks = new StringBuffer(oplocks);
		
		// A trailing 'd' is dropped before the value is sent, e.g. "enabled" becomes "enable" and
		// "disabled" becomes "disable".
		if (fixedOplocks.charAt(fixedOplocks.length() - 1) == 'd')
		{
			fixedOplocks.setLength(fixedOplocks.length() - 1);
		}
				
		String res = execute("qtree oplocks "+qtreeName+" " + fixedOplocks);
		if (res.length() > 0)
			throw new CmdParserException(res);
	}

	
	public void ModifyQtreeSecurity(String qtreeName, String security)
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{	
		String res = execute("qtree security "+qtreeName+" "+security);
		if (res.length() > 0)
			throw new CmdParserException(res);
	}

	public void NewQtree(String qtreePath)
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{	
		String res = execute("qtree create "+qtreePath);
		if (res.length() > 0)
			throw new CmdParserException(res);
	}

	public Vector LoadFromFiler() 
	throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		Vector		v = new Vector();
		String		res = execute("qtree");
		
		// Output not starting with "Volume" is rejected; the two tokens skipped below are the
		// first two non-empty lines of the listing.
		if (!res.startsWith("Volume"))
			throw new CmdParserException();
		
		StringTokenizer	st = new StringTokenizer(res, "\n");

		st.nextToken();
		st.nextToken();

		while (st.hasMoreTokens())
		{
			StringTokenizer		st1 = new StringTokenizer(st.nextToken());
			String			vol;
			String			tree="";
			String			style;
			String			oplocks;

			// Five tokens fill volume, tree, style and oplocks, ignoring the fifth; any other
			// count takes volume, style and oplocks from the first three and leaves the tree
			// empty.
			if (st1.countTokens() == 5)
			{
				vol = st1.nextToken();
				tree = st1.nextToken();
				style = st1.nextToken();
				oplocks = st1.nextToken();
			}
			else
			{
				vol = st1.nextToken();
				style = st1.nextToken();
				oplocks = st1.nextToken();
			}
			
			v.addElement( new qtreeLine(vol, tree, style, oplocks) );
		}

		return(v);
	}
}

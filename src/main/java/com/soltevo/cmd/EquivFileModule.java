package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/* Purpose:	Fully populate all methods needed to read(), write() the /etc/hosts.equiv file which is used to manipulate 
			machines trusted by the Filer
*/

public class EquivFileModule extends RWFileCmdModule
{
	final static String FN = "/etc/hosts.equiv";
	
	/*****************************************************************************************\
	* Static Functions
	\*****************************************************************************************/
	public static LineObject Construct(	String trustedHost,
										String trustedUser, 
										String trailingComment)
	{
		// Both fields empty makes a blank or comment line; otherwise an equivLine is built even
		// with an empty host.
		if	(trustedHost.length() == 0 && trustedUser.length() == 0)
		{
			if	(trailingComment.length() == 0)
			{
				return new blankLine();
			}
			else // empty fields, only have a comment field
			{
				return new commentLine(trailingComment);
			}
		}
		else // user is ok to be empty
		{
			return new equivLine(trustedHost, trustedUser, trailingComment);
		}
	}
	
	public EquivFileModule(FilerManager inMgr)
	{
		super(inMgr);
	}
	
	// return offset to first blank or '\t', -1 if no such char.
	public static int firstWhiteSpace(String inputStr)
	{
		for	(int tm = 0; tm < inputStr.length(); tm++)
		{
			if	(inputStr.charAt(tm) == ' ' || inputStr.charAt(tm) == '\t')
				return tm;
		}
		return -1;
	}
	
	// return offset to first char that is neither blank nor '\t', -1 if no such char.
	static int nonspace(String str)
	{
		for(int i=0; i<str.length(); i++)
		{
			char ch = str.charAt(i);
			
			if(ch != ' ' && ch != '\t')
				return i;
		}
		
		return -1;
	}
	
	public Vector LoadFromFiler() throws AuthException, UnknownHostException, IOException
	{
		Vector registry = new Vector(20);
		
		String rawHostList = "";
		// An unreadable file is treated as empty, so loading still returns just the end marker.
		try
			{ rawHostList = readFile("/etc/hosts.equiv"); }
		catch(CmdParserException e)
			{	}
		
		StringTokenizer strtok = new StringTokenizer(rawHostList, "\n");
		
		try	
		{
			while	(strtok.hasMoreTokens())
			{
				// get each raw line from the file and convert
				String newLine = strtok.nextToken().trim();
				
				// Store each line, including comment lines, blanks etc so eventually we can write the file back properly
				if	(newLine.length() == 0) // its a blank 
				{
					registry.addElement(new blankLine());
				}
				else if	(newLine.charAt(0) == '#') // a comment
				{
					registry.addElement(new commentLine(newLine));
				}
				else // a real host entry, save the info
				{
					int        spcPos;
					String     entry;
					String     user;
					String     cmnt;
					
					entry = newLine;
					// Defaults used when a line names only a host.
					user = "root";
					cmnt = "";
					
					// convert comments to a known form
					
					spcPos = firstWhiteSpace(entry);              // hostname ...
					if(spcPos >= 0)
					{
						cmnt = entry.substring(spcPos).trim();
						entry = entry.substring(0, spcPos);
						        
						// Text after the host that starts with '#' stays whole as the comment and
						// no user is taken.
						if(cmnt.length() > 0 && cmnt.charAt(0) != '#')      // user ...
						{
							spcPos = firstWhiteSpace(cmnt);
							if(spcPos >= 0)
							{
								user = cmnt.substring(0, spcPos).trim();
								cmnt = cmnt.substring(spcPos);
							        
								int nb = nonspace(cmnt);               // anything after the user
								// Extra words after the user are turned into a comment so they
								// survive a save, e.g. "h u x" gives comment "# x".
								if(nb >= 0 && cmnt.charAt(nb) != '#')  // is kept as a comment
									cmnt = "# "+cmnt.substring(nb);
							}
							else
							{
								user = cmnt;
								cmnt = "";
							}
						}
					}
					        
					registry.addElement(new equivLine(entry, user, cmnt.trim()));
				}
			}// end while(...)
		}
		catch(Exception e) // a parse error ends reading; lines read so far are kept
			{	}
		
		// Always appended last; SaveToFiler skips it when writing.
		registry.addElement(new EOFLine());
		
		return registry;
	}// End LoadFromFiler(...)
	
	
	public void SaveToFiler(Vector registry) throws CmdParserException, AuthException, 
			 UnknownHostException, IOException
	{
		
		StringBuffer newFileBody = new StringBuffer("");
		
		//Enumerate through the collection of entries and dump every line except the end marker to file
		for (Enumeration e = registry.elements(); e.hasMoreElements();)
		{
			LineObject curLine = (LineObject)e.nextElement();
			
			if	(curLine instanceof EOFLine)
			{
				// intentionally do nothing
			}
			else
			{
				// Each entry is re-listed tab-separated, so original spacing is not preserved.
				newFileBody.append(curLine.listString("\t")+"\n");
			}
		}
		
		writeFile(FN, newFileBody.toString());
	}
	
}// End class EquivFileModule

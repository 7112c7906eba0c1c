package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/* Purpose:	Fully populate all methods needed to read(), write() the /etc/hosts file which is used 
			for names resolution, IP<->hostName lookups, aliases..
*/

public class HostsFileModule extends RWFileCmdModule 
{
	final static String FN = "/etc/hosts";
	
	/*****************************************************************************************\
	* Static Functions
	\*****************************************************************************************/
	public static LineObject Construct(	String ip,
										String hostName, 
										String aliases,
										String cmnt)
	{
		if	(ip.length() == 0 && hostName.length() == 0 && aliases.length() == 0)
		{
			if	(cmnt.length() == 0)
			{
				return new blankLine();
			}
			else // empty fields, only have a comment field
			{
				return new commentLine(cmnt);
			}
		}
		else // a real host entry
		{
			return new hostsLine(ip, hostName, aliases, cmnt);
		}
	}
	
	public HostsFileModule(FilerManager inMgr)
	{
		super(inMgr);
	}
	
	public Vector LoadFromFiler() throws CmdParserException, AuthException, 
			UnknownHostException, IOException
	{	
		Vector registry = new Vector(20);
		
		// Unlike the other file modules, a read failure propagates instead of yielding an empty
		// list.
		String rawHostList = readFile(FN);
		StringTokenizer strtok = new StringTokenizer(rawHostList, "\n");
		
		try	
		{
			while	(strtok.hasMoreTokens())
			{
				// get each raw line from the file and convert
				String newLine = strtok.nextToken().trim();
				
				String comment = "";
				String ip = "";
				String hostName = "";
				String aliases = "";
				
				if	(newLine.length() > 0) // a real host entry, save the info
				{
					// Everything from the first '#' is the comment, even on lines with no entry.
					int comOffset = newLine.indexOf('#');
					String preComment = newLine;
					if	(comOffset >= 0)
					{
						comment = newLine.substring(comOffset);
						preComment = newLine.substring(0,comOffset).trim();
					}
					
					int offset = 0;
					// First field is the IP, second the host name, the remainder all aliases
					// joined as one string.
					if	((offset=EquivFileModule.firstWhiteSpace(preComment)) >= 0)
					{
						hostName = preComment.substring(offset).trim();
						ip = preComment.substring(0, offset);
						
						if	((offset=EquivFileModule.firstWhiteSpace(hostName)) >= 0)
						{
							aliases = hostName.substring(offset).trim();
							hostName = hostName.substring(0, offset);
						}
						
					}
					else
					{
						ip = preComment;
					}
					
					// Construct turns a comment-only line into a commentLine rather than a
					// hostsLine.
					registry.addElement(Construct(ip, hostName, aliases, comment));
				}
				else
				{
					registry.addElement(new blankLine());
				}
			}// End while(more raw opt lines)
		}
		catch(Exception e) // a parse error ends reading; lines read so far are kept
			{	}
		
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
				// Fields are re-joined with tabs, so original spacing is not preserved.
				newFileBody.append(curLine.listString("\t")+"\n");
			}
		}
		
		writeFile(FN, newFileBody.toString());
	}
	
	
}// End class HostsFileModule

package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/* Purpose:	Fully populate all methods needed to read, write the /etc/exports file which is used to manipulate 
			the machines and filesystems exported by the Filer to other NFS clients who can mount provisioned
			volumes.
*/

public class ExportsFileModule extends RWFileCmdModule
{
	/**
	 * NOBODY is the default anon value; SaveToFiler omits anon= when the value equals it.
	 */
	public static final String NOBODY    = "65534";
	public static final String NOONE     = "65535";
	public static final String ALL       = "0";
	
	final static String FN = "/etc/exports";
	
	/*****************************************************************************************\
	* Static Functions
	\*****************************************************************************************/
	
	public static LineObject Construct(	String inPath, 
										String inRo,
										String inAnon,
										String inComment)
	{
		return new exportsLine(	inPath, inRo, inAnon, inComment);
	}// End Construct(4 args)
	public static LineObject Construct(	String inKey, 
										String inValue,
										LineObject inParent)
	{
		return new optionListLine(	inKey, inValue,	inParent);
	}// End Construct(3 args)
	
	public ExportsFileModule(FilerManager inMgr)
	{
		super(inMgr);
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
		Vector registry = new Vector(10);
		
		String rawHostList = "";
		try
			{ rawHostList = readFile("/etc/exports"); }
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
					String entry = newLine;
					String cmnt = "";
					
					// strip off ending comment first, if possible, tuck into all return sets
					int cmntPos = entry.indexOf("#");
					// Position 0 cannot occur because full comment lines were handled above.
					if	(cmntPos > 0)
					{
						cmnt = entry.substring(cmntPos);
						entry = entry.substring(0,cmntPos).trim();
					}
					
					// We need a handle on the actual line data and the listing of options to process next, if any
					exportsLine lastTop = null;
					StringTokenizer opttok = null;
					
					// If any options are present at all, they follow a tab or space and a '-'
					int offset = entry.indexOf("\t-");
					if	(offset < 0)
						offset = entry.indexOf(" -");
						
					if	(offset < 0) // no options, just dir line itself		
					{
						// Every export starts as read-write with anon NOBODY; options below may
						// override those fields.
						lastTop = new exportsLine(entry, "rw", NOBODY, cmnt);
						registry.addElement(lastTop);
					}// No options present
					else
					{
						lastTop = new exportsLine(entry.substring(0, offset), "rw", NOBODY, cmnt);
						registry.addElement(lastTop);
						opttok = new StringTokenizer(entry.substring(offset+2), ",");
					}
					
					
					// Now do any exports options lines which fall underneath
					while(opttok != null && opttok.hasMoreTokens()) // option lines under existing exports options
					{
						String nextOpt = opttok.nextToken();
						// Only a bare "ro" is understood; any other option without '=' is kept as
						// a comment.
						if	(nextOpt.equals("ro"))
						{
							lastTop.setRO("ro");
						}
						else // subordinate options to be further parsed and thus flattened, options are always key=value syntax
						{
							int equalPos = nextOpt.indexOf("=");
							if	(equalPos < 0)
							{
								// unknown option: keep the whole line as a comment
								registry.addElement(new commentLine(entry+cmnt));
							}
							else // could be one of several options
							{
								String key = nextOpt.substring(0, equalPos);
								if	(	key.equals("access") ||
										key.equals("rw")||
										key.equals("root"))
								{
									// Colon lists become one optionListLine per value, tied to
									// lastTop so they are written back under it.
									StringTokenizer optTok = new StringTokenizer(nextOpt.substring(equalPos+1), ":");
									while(optTok.hasMoreTokens())
									{
										registry.addElement(new optionListLine(key, optTok.nextToken(), lastTop));
									}
								}
								else if	(key.equals("anon"))
								{
									// Keys other than access, rw, root, anon and sec are silently
									// dropped.
									lastTop.setAnon(nextOpt.substring(equalPos+1));
								}
								else	if	(key.equals("sec"))
								{
									StringTokenizer optTok = new StringTokenizer(nextOpt.substring(equalPos+1), ":");
									while(optTok.hasMoreTokens())
									{
										registry.addElement(new optionListLine(key, optTok.nextToken(), lastTop));
									}
								}
							}
						}
					}// End of while(more existing options on same export line)
				}
			}// End while(more raw opt lines)
		}
		catch(Exception e) // a parse error ends reading; lines read so far are kept
			{ 	}
		
		registry.addElement(new EOFLine());
		
		return registry;
	}// End LoadFromFiler(...)
	
	public void SaveToFiler(Vector registry) throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		
		StringBuffer newFileBody = new StringBuffer("");
		
		//Enumerate through all lines one by one
		String separator;
		StringBuffer rootStr = new StringBuffer("");
		StringBuffer accessStr = new StringBuffer("");
		StringBuffer rwStr = new StringBuffer("");
		StringBuffer secStr = new StringBuffer("");
		
		//Track if a line or lines of options is current, and needs to be dumped to next line..
		LineObject lastLineRead = null;
		
		for (Enumeration e = registry.elements(); e.hasMoreElements();)
		{
			LineObject curLine = (LineObject)e.nextElement();
			// A comment line that does not start with '#' is an export line kept whole for an unknown option
			boolean keptWhole = curLine instanceof commentLine && !curLine.cols[0].startsWith("#");
			
			// Dump the previous exportsLine with its collected options once its option lines are over;
			// a line kept whole sits among them and does not end them.
			if(!(curLine instanceof optionListLine || keptWhole) && lastLineRead != null)
			{
				separator = "\t-";
				// Write dir entry, then run option checks and some clean concatenations later on
				newFileBody.append(lastLineRead.cols[0]);
				
				// "ro" is only written when there is no rw= list
				if	(rwStr.length() == 0)
				{
					if	(lastLineRead.cols[1].equals("ro"))
					{
						newFileBody.append(separator+"ro");
						separator = ",";
					}
				}
				
				// Fixed write order: ro, access, root, rw, sec, anon; the first emitted option
				// uses "\t-", later ones ",".
				if	(accessStr.length() != 0) // either all or private access list per dir
				{
					newFileBody.append(separator+"access="+accessStr);
					separator = ",";
					accessStr.setLength(0);
				}
				if	(rootStr.length() != 0)
				{
					newFileBody.append(separator+"root="+rootStr);
					separator = ",";
					rootStr.setLength(0);
				}
				if	(rwStr.length() != 0)
				{
					newFileBody.append(separator+"rw="+rwStr);
					separator = ",";
					rwStr.setLength(0);
				}
				
				if	(secStr.length() != 0)
				{
					newFileBody.append(separator+"sec="+secStr);
					separator = ",";
					secStr.setLength(0);
				}
				
				if	(!lastLineRead.cols[2].equals(NOBODY))
				{
					newFileBody.append(separator+"anon="+lastLineRead.cols[2]);
					separator = ",";
				}
				
				// check comment field
				String cmnt = lastLineRead.cols[3];
				if	(cmnt != null && !cmnt.equals(""))
					newFileBody.append("\t"+lastLineRead.cols[3]);
					
				newFileBody.append("\n");
				
				lastLineRead = null;
			}
			
			// Blank lines and '#' comment lines are written back as they were; a line kept whole
			// for an unknown option is not, since its export is written above.
			if	(curLine instanceof exportsLine)
			{
				lastLineRead = curLine;
			}
			else if	(curLine instanceof blankLine || curLine instanceof commentLine && !keptWhole)
			{
				newFileBody.append(curLine.fileString()+"\n");
			}
			else if	(curLine instanceof optionListLine)
			{
				// Build the list for the current property line
				optionListLine opLine = (optionListLine)curLine;
				StringBuffer curStrOption = null;
				
				// Point to existing secondary param StringBuffer used to build the colon separated option values
				if	(opLine.cols[0].equals("root"))
					curStrOption = rootStr;
				else if	(opLine.cols[0].equals("access"))
					curStrOption = accessStr;
				else if	(opLine.cols[0].equals("rw"))
					curStrOption = rwStr;
				else if	(opLine.cols[0].equals("sec"))
					curStrOption = secStr;
					
				// curStrOption is null for any key other than the four above, which would throw
				// here.
				if	(curStrOption.length() > 0)
					curStrOption.append(":");
					
				curStrOption.append(opLine.cols[1]);
			} // End case(must be an option line underneath)
		}
		
		writeFile(FN, newFileBody.toString());
	}// End SaveToFiler(...)
	
}//End ExportsFileModule

/*
 * Reads and writes the host prefixes file on the filer as a list of line objects. LoadFromFiler
 * splits each text line into prefix, path and comment, and Construct turns each into a blank,
 * comment or prefix line; the list always ends with an EOFLine marker. A caller edits that Vector
 * and hands it to SaveToFiler, which writes every line but the marker back.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class PrefixesFileModule extends RWFileCmdModule
{
	final static String FN="/etc/httpd.hostprefixes";

	/**
	 * With both prefix and path empty there is no entry, so the line is blank or comment-only
	 * depending on the comment; any non-empty prefix or path gives a prefixLine.
	 */
	public static LineObject Construct(String prefix, String path, String comment)
	{
		if (prefix.length()==0 && path.length()==0)
		{
			if (comment.length()==0)
				return (new blankLine());
			else
				return (new commentLine(comment));
		}
		else
		{
			return( new prefixLine(prefix, path, comment) );
		}
	}

	public PrefixesFileModule( FilerManager filerMgr )
	{
		super( filerMgr );
	}

	public Vector LoadFromFiler()
			throws AuthException, UnknownHostException, IOException
	{
		Vector		v = new Vector( 20 );
		String		fileData;

		try
		{
			fileData = readFile(FN);
		}
		catch (CmdParserException cpe)
		{
			// A failed read counts as an empty file, so the result is just the EOF marker.
			fileData = "";
		}

		StringTokenizer	st = new StringTokenizer(fileData, "\n");

		/*
		 * Don't fail if the format isn't what we expected...
		 */
		try
		{
			while (st.hasMoreTokens())
			{
				String		s = st.nextToken().trim();
				String		command = "";
				String		comment = "";
				String		path = "";

				int		i;

				// Everything from the first '#' on, including the '#', is the comment; e.g. "www
				// /srv # main" leaves s = "www /srv" and comment "# main".
				if ((i = s.indexOf('#')) >= 0)
				{
					comment = s.substring(i);
					s = s.substring(0, i).trim();
				}
				
				// If a split index is found, the text from it on, trimmed, becomes the path and
				// the part before it the prefix.
				if ((i= EquivFileModule.firstWhiteSpace(s)) >= 0)
				{
					path = s.substring(i).trim();
					s = s.substring(0, i);
				}

				v.addElement( Construct(s, path, comment) );
			}
		}
		catch (Exception e)
		{
		}

		// Appended even when parsing stopped on an exception, so lines parsed before the failure
		// are kept.
		v.addElement( new EOFLine() );

		return(v);
	}

	public void SaveToFiler(Vector lines)
			throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		StringBuffer	data = new StringBuffer("");
		
		/*
		 * Build up the entire file from every line object,
		 * skipping the EOF marker.
		 */
		for (Enumeration i = lines.elements(); i.hasMoreElements(); )
		{
			LineObject	lo = (LineObject)i.nextElement();

			if (lo instanceof EOFLine)
				continue;

			data.append(lo.listString("\t") + "\n");
		}

		writeFile(FN, data.toString());
	}

}

/*
 * Loads and saves /etc/quotas as a list of line objects ending with an EOFLine marker.
 * LoadFromFiler drops the leading header comments, splits each remaining line into target, type,
 * disk limit and file limit plus a comment, and expands short type codes. Construct then decides
 * whether that becomes a full quotasLine or is kept as comment text. SaveToFiler writes each
 * line's fileString back, skipping the marker.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class QuotasFileModule extends RWFileCmdModule
{
	final static String FN="/etc/quotas";

	/**
	 * Null fields become empty strings. With target, disk and files all empty the line is only its
	 * comment; if target, type or disk alone is missing, the fields are joined with tabs into a
	 * comment line, so the text is kept but not treated as an entry.
	 */
	public static LineObject Construct(String target, String type, String disk, String files, String comment)
	{
		if (target == null)
			target = "";

		if (type == null)
			type = "";

		if (disk == null)
			disk = "";

		if (files == null)
			files = "";

		if (comment == null)
			comment = "";

		if (target.length()==0 && disk.length()==0 && files.length()== 0)
		{
			return (new commentLine(comment));
		}
		else if (target.length()==0 || type.length()==0 || disk.length()==0)
		{
			return( new commentLine(target+"\t"+type+"\t"+disk+"\t"+files+" "+comment) );
		}
		else
		{
			return( new quotasLine(target, type, disk, files, comment) );
		}
	}

	public QuotasFileModule( FilerManager filerMgr )
	{
		super( filerMgr );
	}

	public Vector LoadFromFiler()
			throws AuthException, UnknownHostException, IOException
	{
		Vector		v = new Vector( 10 );
		String		fileData;

		try
		{
			fileData = readFile(FN);
		}
		catch (CmdParserException cpe)
		{
			fileData = "";
		}

		StringTokenizer	st = new StringTokenizer(fileData, "\n");

		/*
		 * Don't fail if the format isn't what we expected...
		 */
		try
		{
			int first = 1;

			while (st.hasMoreTokens())
			{
				String		s = st.nextToken().trim();
				String		comment = "";
				String		target = "";
				String		type = "";
				String		limits = "";

				// skip the leading header comment lines
				if (first == 1 && s.startsWith("#"))
					continue;

				first = 0;

				StrTok		sti = new StrTok(s);

				comment = sti.getComment();

				// target - volume name, etc.
				target = sti.next(" \t");

				type = sti.next(" \t");
				if (type != null)
				{
					// e.g. "u@eng" becomes "user@eng" and "t" becomes "tree"; other codes pass
					// through unchanged.
					if (type.equals("u"))				// user u
						type = "user";
					else if (type.startsWith("u@"))		// u@name
						type = "user@"+type.substring(2);
					else if (type.equals("g"))			// group g
						type = "group";
					else if (type.startsWith("g@"))		// g@name
						type = "group@"+type.substring(2);
					else if (type.equals("t"))			// tree t
						type = "tree";
				}

				limits = sti.next(" \t");
	
				v.addElement( Construct(target,
										type,
										limits,
										sti.next(" \t"),
										comment) );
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

			data.append(lo.fileString() + "\n");
		}

		writeFile(FN, data.toString());
	}

}

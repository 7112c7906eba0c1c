/*
 * Reads and writes whole files on the filer through the filer manager's api call, with line-vector
 * helpers built on top. Both calls send a request naming the util object with an rdfile or wrfile
 * action and the path, and a non-zero api result is raised as a CmdParserException carrying the
 * returned message.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;
import com.soltevo.util.Debug;
import com.soltevo.util.Pairs;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class RWFileCmdModule extends CommandModule
{
	public RWFileCmdModule( FilerManager filerMgr )
	{
		super( filerMgr );
	}

	public String readFile(String path)
		throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	String res = null;

	if (Debug.isOn)
		Debug.println("Before calling /util/rdfile");
	Pairs input = new Pairs();
	input.set("obj", "util");
	input.set("action", "rdfile");
	input.set("file", path);

	Pairs output = new Pairs();
	if (filerManager.api(input, output) != 0)
	{
		throw new CmdParserException("Unable to read, msg="+output.get("message"));
	}
	res = output.get("content");

	// A successful read without content returns an empty string rather than null.
	if (res == null)
		res = "";

	if (Debug.isOn)
		Debug.println("After calling rdfile content="+res);

	return (res);
    }

	public void writeFile(String path, String newData)
		throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	if (Debug.isOn)
		Debug.println("Before calling wrfile");
	Pairs input = new Pairs();
	input.set("obj", "util");
	input.set("action", "wrfile");
	input.set("file", path);
	input.set("content", newData);

	Pairs output = new Pairs();
	if (filerManager.api(input, output) != 0)
	{
		throw new CmdParserException("Unable to write, msg="+output.get("message"));
	}
    }


	public Vector readFileVector(String path)
		throws CmdParserException, AuthException, UnknownHostException, IOException
    {
		String fileData = readFile(path);

		Vector v = new Vector();

		try
		{
			// StringTokenizer yields no empty tokens, so blank lines are dropped, e.g. "a\n\nb"
			// gives two elements.
			StringTokenizer st = new StringTokenizer(fileData, "\n");
			while (st.hasMoreTokens())
			{
				v.addElement(st.nextToken());
			}
		}
		catch (Exception e)
		{
		}

		return(v);
	}

	public void writeFileVector(String path, Vector v)
		throws CmdParserException, AuthException, UnknownHostException, IOException
	{
		String newData = "";

		for (Enumeration i = v.elements(); i.hasMoreElements(); )
		{
			// Every element, including the last, is followed by a newline; an empty vector writes
			// an empty file. Elements must be Strings.
			newData = newData + (String)i.nextElement() + "\n";
		}

		writeFile(path, newData);
	}

}

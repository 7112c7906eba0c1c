package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class implements the read/write operations for the /etc/netgroup file on the Filer.
    This file contains netgroup definitions available on the Filer */

public class NetgroupFileModule extends RWFileCmdModule {
  public static final String NOBODY = "65534"; /* The nobody group. */
  public static final String NOONE = "65535";  /* A group that has no members. */
  public static final String ALL = "0";

  static final String FN = "/etc/netgroup";   /* Name of the netgroup file. */

	public static LineObject Construct(String netgroup, String comment) {
		 if ( netgroup == null || netgroup.length() == 0 )
												 return new commentLine(comment);
			else
				return new netgroupLine(netgroup,comment);
	}

	public static LineObject Construct(String type, String value, LineObject parent) {
		return new memberLine(type,value,parent);
	}

	public NetgroupFileModule(FilerManager fmgr) {
		super(fmgr);
	}

	/** Given a string, find the first non white space character and return it's
	    position.  This is a utility method. */
	static int nonspace(String s) {
		for ( int i=0; i < s.length(); i++ ) {
			char c = s.charAt(i);
			if ( c != ' ' && c != '\t' )
				return i;
		}
		return(-1);

	}

	/** This method loads the entire /etc/netgroup configuration file from
	    the Filer into a vector of LineObjects */
	public Vector LoadFromFiler() throws AuthException, UnknownHostException, java.io.IOException {

		Vector Ret = new Vector(10);

		String Data;
		try {
			Data = readFile(FN);
		}
		catch (CmdParserException e) {
			Data = "";
		}

		int lineNum=1;  // Line numbers begin at 1 in /etc/netgroup
		StringTokenizer st = new StringTokenizer(Data, "\n");
		try {
			while ( st.hasMoreTokens() ) {
				String line = st.nextToken().trim();
				if ( line.length() == 0 ) {
						Ret.addElement(new blankLine());
						continue;
				}
				else if ( line.charAt(0) == '#' ) {
						Ret.addElement(new commentLine(line));
						continue;
				}
				StrTok pt; // Parse tool
				String Comment="";
				 // A "#" at position 0 was already handled above, so only a comment that follows
				 // some data is split off here.
				 if ( 0 < line.indexOf("#") ) {
						 Comment = line.substring(line.indexOf("#"));
						 pt = new StrTok(line.substring(0,line.indexOf("#")));
				 }
						else pt = new StrTok(line);
				netgroupLine nl = new netgroupLine( pt.next(" \t"),Comment );
				Ret.addElement(nl);
				String member;
				while ( (member = pt.next(" \t")) != null ) {
						// A member in parentheses is a (host,user,domain) triple; only the host is
						// kept, and only if all three parts are present.
						if ( member.charAt(0) == '(' ) {
							StrTok ht = new StrTok(member.substring(1));
							// A null from next() for a non-triple token ends the loop; a token
							// that parses badly raises an exception, which stops the whole load.
							String host = ht.next(",",false);
							String user = ht.next(",",false);
							String domain = ht.next(")",false);
							if ( host!=null && user!= null && domain != null ) {
									Ret.addElement(new memberLine("host",host,nl));
							}
						}
						else {
							Ret.addElement(new memberLine("netgroup",member,nl));
						}
				}
			}
		}
		catch (Exception e) {}
		Ret.addElement(new EOFLine());

		return Ret;
	}

	/** This method writes the entire /etc/netgroup configuration
			file to the Filer.  The data is formated into individual memberLines,
			netgroupLines, blankLines and commentLines contained in
			the input vector. */
	public void SaveToFiler(Vector Lines) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException {
		StringBuffer Text = new StringBuffer("");
		StringBuffer net = new StringBuffer("");
		StringBuffer hosts = new StringBuffer("");
		StringBuffer line = new StringBuffer("");
		String Delim = "";
		netgroupLine NLO=null;
		for ( Enumeration e=Lines.elements(); e.hasMoreElements(); ) {
			LineObject lo = (LineObject)e.nextElement();
			// Any line that is not a member finishes the current netgroup line by adding its
			// comment, and then starts a new line of text.
			if ( ! ( lo instanceof memberLine) ) {
					if ( NLO != null ) {
							// cols[2] of the netgroupLine holds its trailing comment, which is
							// written after the members.
							Text.append("\t" + NLO.cols[2]);
							NLO = null;
					}
					if ( Text.length() > 0 )
							Text.append("\n");
			}
			if ( lo instanceof netgroupLine ) {
					NLO = (netgroupLine)lo;
					Text.append(NLO.cols[0]);
					// The first member is separated from the group name by a tab, and later
					// members by a space.
					Delim = "\t";
			}
			else if ( lo instanceof memberLine ) {
					// Members are written in list order onto the line of the most recent netgroup,
					// so they must follow their netgroupLine directly.
					Text.append(Delim + lo.fileString());
					Delim = " ";
			}
			else {
					Text.append( lo.fileString());
			}
		}

			writeFile(FN,Text.toString());
	}


}

package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class implements the read/write operations for the MIME types
 * configuration file on the Filer. This file contains MIME types of
 * files possibly served by the Filer's built-in web server.
 */
public class MimetypesFileModule extends RWFileCmdModule {
	static final String FN = "/etc/httpd.mimetypes";

	/**
	 * A line becomes a mimetypesLine only when extension, type and subtype are all present; when
	 * only some are present, the parts are kept together as a comment so the line is written back
	 * unchanged.
	 */
	public static LineObject Construct(String ext,
				String type,
				String subtype,
				String comment) {
		if ( ext.length() == 0 &&
			 type.length() == 0 &&
			 subtype.length() == 0 )
				return new commentLine(comment);
		else if ( ext.length() != 0 &&
				 type.length() != 0 &&
				 subtype.length() != 0 )
				return new mimetypesLine(ext, type, subtype, comment);
		else
				return new commentLine(ext+" "+type+" "+subtype+" "+comment);
	}
	
	public MimetypesFileModule(FilerManager fmgr) {
		super(fmgr);
	}
	
	/** Given a string, find the first white space character and return it's
	    position.  This is a utility method. */
	static int firstWhiteSpace(String s) {
		for ( int i=0; i < s.length(); i++ ) {
			char c = s.charAt(i);
			if ( c == ' ' || c == '\t' )
				return i;
		}
		return(-1);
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
	
	/** This method loads the entire 
			configuration file from the Filer into a vector of LineObjects. */
	public Vector LoadFromFiler() throws AuthException, UnknownHostException, java.io.IOException {
		
		Vector Ret = new Vector(10);
		
		String Data;
		try {
			Data = readFile(FN);
		}
		catch (CmdParserException e) {
			Data = "";
		}
		
		StringTokenizer st = new StringTokenizer(Data, "\n");
		try {
			while ( st.hasMoreTokens() ) {
				String ext = "";
				String type = "";
				String subtype = "";
				String comment = "";
				
				String line = st.nextToken().trim();
				int pos = firstWhiteSpace(line);
				int pos2 = line.indexOf("/");
				int pos3 = line.indexOf("#");
				
				// This is a MIME entry only if whitespace comes before the first "/" and any "#"
				// comes after it; all other lines are kept as comments.
				if ( pos > 0 && pos2 > pos && (pos3 < 0 || pos3 > pos2 )) {
					if ( pos3 > 0 ) {
						comment = line.substring(pos3);
						// Once the comment is cut off, pos and pos2 are still valid, because both
						// lie before the "#".
						line = line.substring(0,pos3).trim();   // Remove the comment from the line, and trim white space
					}

					ext = line.substring(0,pos);
					type = line.substring(pos+1,pos2).trim();
					// The subtype is everything after the first "/", spaces included.
					subtype = line.substring(pos2+1);
				}
				else {
					comment = line;
				}
				// If an exception is raised, reading stops and the lines parsed so far are kept.
				Ret.addElement( Construct(ext,type,subtype,comment) );
			}
		}
		catch (Exception e) {
		}

		// An EOFLine always closes the list, even when the file is empty or could not be read.
		Ret.addElement( new EOFLine() );
		return Ret;
	}

	/** This method writes the entire MIME types configuration file to the
	 * Filer.  The data is formated into individual 
	 * mimetypesLines and commentLines contained in the input vector. */
	public void SaveToFiler(Vector Lines) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException {
		
		StringBuffer Text = new StringBuffer("");
		
		for ( Enumeration e=Lines.elements(); e.hasMoreElements(); ) {
			LineObject lo = (LineObject)e.nextElement();
		
			// The EOF marker produces no text, so a file that is saved back does not pick up a
			// trailing blank line.
			if ( lo instanceof EOFLine )  // No extra space for EOF
				continue;
				
			Text.append( lo.fileString() + "\n" );
		}
		
		writeFile(FN,Text.toString());
	}
	

}

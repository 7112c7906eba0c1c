package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class retrieves the state of all Data ONTAP protocol licenses from a Filer. It also allows
    the state of all protocol licenses to be updated.  This class calls the 'license' filer command. */

public class LicenseCmdModule extends CommandModule {
 
	/** This constructor simply initializes the module for use. */
    public LicenseCmdModule(FilerManager fmgr) {
            super(fmgr);
    }

    /** This method returns information on all protocol licenses on a Filer as an array of strings.
		Each row of the array holds the service name and its state; the third column is left unset.
        A state of "not" is joined with the following word, e.g. "not licensed". */
	public String[][] getList() throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("license").trim();
		if ( Output.length() == 0 )
				throw new CmdParserException("Error occured running 'license'");

		Vector lines = new Vector();
		StringTokenizer st = new StringTokenizer(Output,"\n");
		int count=0;
		while (st.hasMoreTokens()) {
				String s = st.nextToken();
				// Blank tokens are skipped, although StringTokenizer never returns empty tokens
				// here; count is not used afterwards.
				if ( s.length() > 0 )	// Only store valid data
						lines.addElement(s);
				count++;
		}
        // Each row has three slots, but only the first two are filled.
        String[][] Ret = new String[lines.size()][3];

		for ( int i=0; i < Ret.length; i++ ) {
				Output = lines.elementAt(i).toString().trim();
				st = new StringTokenizer(Output," \t");
				String Category;
				if ( st.hasMoreTokens() )
						Category = st.nextToken();
				else
						throw new CmdParserException("Error parsing output of 'license'");
				
				// Skip the word "site" if it exists; on a site-licensed system it is ignored.
				String Status;
				if ( st.hasMoreTokens() )
						Status = st.nextToken();
				else
						throw new CmdParserException("Error parsing output of 'license'");
				// A "site" word is skipped so that the actual state is read from the following
				// token.
				if ( Status.equals("site") ) {
					if ( st.hasMoreTokens() )
						Status = st.nextToken();
				else
						throw new CmdParserException("Error parsing output of 'license'");
				}

				if ( Status.equals("not") && st.hasMoreTokens() )
						Status += " "+st.nextToken();
				
				Ret[i][0] = Category;
				Ret[i][1] = Status;
		}
		return Ret;
	}

	/** This method adds a protocol license to the Filer. */
	public void addLicense(String LCode) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("license add "+LCode).trim();
		if ( Output.length() == 0 )
				throw new CmdParserException("Error occured running 'license add'");
		// Success is recognized only by the confirmation text; any other output, even a non-empty
		// one, is treated as failure.
		if ( Output.indexOf("has been installed") == -1 )
				throw new CmdParserException("Error occured running 'license add': "+Output);
	}

	/** This method removes a protocol license from the Filer. */
	public void disableLicense(String LName) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("license delete "+LName).trim();
		if ( Output.length() == 0 )
				throw new CmdParserException("Error occured running 'license delete'");
		// As with add, the command succeeds only if the reply contains "unlicensed".
		if ( Output.indexOf("unlicensed") == -1 )
				throw new CmdParserException("Error occured running 'license delete': "+Output);
	}
}

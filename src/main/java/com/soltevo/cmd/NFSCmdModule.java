package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;

/** This class is responsible for enabling/disabling the NFS protocol daemon as well as
    querying whether the Filer's NFS service is enabled. This class calls the 'nfs' filer command. */

public class NFSCmdModule extends CommandModule {
 
	/** This constructor simply initializes the module for use. */
    public NFSCmdModule(FilerManager fmgr) {
            super(fmgr);
    }

    /** This method returns a boolean indicating whether the NFS service is currently online on the Filer. */
	public boolean getEnabled() throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("nfs status").trim();
		if ( Output.length() == 0 )
				throw new CmdParserException("Error occured running 'nfs status'");
		// Only an exact match with this sentence counts as running.
		if ( Output.equals("NFS server is running.") )
			return true;
		else return false;
	}

	/** This method adjusts the online status of the NFS service. */
    public void setEnabled(boolean Enabled) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("nfs "+(Enabled?"on":"off")).trim();
		// Turning the service on must print the running message, and turning it off must not print
		// it.
		if ( Output.equals("NFS server is running.") != Enabled )
				throw new CmdParserException("Error occured running 'nfs "+(Enabled?"on":"off")+"'");
	}
}

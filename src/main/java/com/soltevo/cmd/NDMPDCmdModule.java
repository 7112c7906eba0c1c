package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;

/** This class is responsible for enabling/disabling the NDMP protocol daemon as well as
    querying whether the Filer's NDMP service is enabled. This class calls the 'ndmpd' filer command. */

public class NDMPDCmdModule extends CommandModule {
 
	/** This constructor simply initializes the module for use. */
    public NDMPDCmdModule(FilerManager fmgr) {
            super(fmgr);
    }

    /** This method returns true if the NDMP service is currently online on the Filer, and false otherwise. */
	public boolean getEnabled() throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("ndmpd status").trim();
		if ( Output.length() == 0 )
				throw new CmdParserException("Error occured running 'ndmpd status'");
		// Only the "ndmpd ON." prefix means enabled; any other non-empty output is read as
		// disabled.
		if ( Output.startsWith("ndmpd ON.") )
			return true;
		else return false;
	}

	/** This method adjusts the online status of the NDMP service. */
    public void setEnabled(boolean Enabled) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		// The on and off commands give no output when they succeed.
		String Output = execute("ndmpd "+(Enabled?"on":"off")).trim();
		if ( Output.length() != 0 )
				throw new CmdParserException("Error occured running 'ndmpd "+(Enabled?"on":"off")+"'");
	}
}

package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.net.UnknownHostException;
import java.util.StringTokenizer;

/** This class retrieves the current and maximum number of inodes from the Filer for a
    volume. It also allows users to change the number of maximum number of
    inodes. This class calls the 'maxfiles' filer command. */

public class MaxfilesCmdModule extends CommandModule {
 
	String volumeName;

	/** This constructor requires only the name of the volume to manage. This name is used
	    for all subsequent 'maxfiles' command operations. */
	public MaxfilesCmdModule(FilerManager fmgr, String volName) {
		super(fmgr);
		volumeName = volName;
		
		// Without a volume name, fall back to the root volume, or "vol0" if that cannot be found
		if (volumeName == null) {
			VolumeCmdModule volMod = new VolumeCmdModule(fmgr);
			try {
				// Any failure in the lookup is only logged, so construction itself never fails for
				// this reason.
				volumeName = volMod.getRootVolumeName();
			}
			catch (Exception e) { System.err.println("Exception trying to get root volume, e="+e.getMessage());}
			if (volumeName == null) {
				volumeName = "vol0";
			}
		}
	}

	/** This method returns two strings. The first string is the current inode number. The second
	    string is the maximum inode number. All inode numbers should be represented as decimal numbers. */
	public String[] getMaxfiles() throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("maxfiles "+volumeName);
			
		if ( Output.length() == 0 ||
			 Output.indexOf("maximum number of files is currently") == -1 )
				throw new CmdParserException("Error occured running 'maxfiles'");
		Output = Output.trim();
		// Splitting on space and "(" must give exactly 11 tokens; the maximum follows "currently"
		// at token position 8 and the current (used) count is at position 9.
		StringTokenizer st = new StringTokenizer(Output," (");
		String Ret[] = new String[2];
		int count=0;
		while ( st.hasMoreTokens() ) {
				String tok = st.nextToken();
				if ( count == 8 ) 
						Ret[1] = tok;
				else if ( count == 9 )
						Ret[0] = tok;
				++count;
		}
		// Any other token count means the message format is not recognized, even if positions 8
		// and 9 were filled.
		if ( count != 11 )
				throw new CmdParserException("Can't understand return format from command");
		
		return Ret;
	}
	
	/** This method changes the maximum number of inodes on the volume. */
	public void setMaxfiles(int maxFiles) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String Output = execute("maxfiles -f "+volumeName+" "+maxFiles).trim();
		if ( Output.length() != 0 )    // No Output means success
				throw new CmdParserException("Error occured running 'maxfiles', output="+Output);
	}
}

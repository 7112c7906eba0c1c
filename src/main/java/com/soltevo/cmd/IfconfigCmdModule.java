/*
 * Builds 'ifconfig' command lines from optional arguments and runs them through the inherited
 * execute, treating any output from a change command as an error. LoadFromFiler runs 'ifconfig
 * -a', adds 'ifconfig vh' when no listed interface name begins with "vh", and parses both outputs
 * into one flat Vector of LineObjects. parseOutput keeps the most recent interface header as the
 * parent of the detail lines that follow it. inet lines are appended at the end, while ether,
 * partner and takeover lines are inserted directly after their parent.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;
import com.soltevo.util.Debug;

import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class is the interface to the 'ifconfig' command.  It allows the calling code to determine the state of all network interfaces, and change their configuration.
    The ifconfig command can be used manually by users from the Data ONTAP command line interface.  This module is used internally by the Filer Manager. */

public class IfconfigCmdModule extends CommandModule {
 
	/** This constructor simply initializes the module for use. */
    public IfconfigCmdModule(FilerManager fmgr) {
            super(fmgr);
    }

    /** This method changes the state of a network interface. */
	public void Ifconfig(String INTF, 
						 String ADDR, 
						 String MASK, 
						 String BCAST,
						 String MTU, 
						 String MTYPE, 
						 String STATE,
						 String Args) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
			
		StringBuffer cmd = new StringBuffer("ifconfig "+INTF);
		if ( STATE!= null && STATE.equals("down") ) {
				cmd.append(" down");
		}
		else {
				if ( ADDR!= null && ADDR.length() > 0 )
						cmd.append(" "+ADDR);
				if ( MASK != null && MASK.length() > 0 )
						cmd.append(" netmask "+MASK);
				if ( BCAST !=null && BCAST.length() > 0 )
						cmd.append(" broadcast "+BCAST);
				if ( MTU != null && MTU.length() > 0 )
						cmd.append(" mtusize "+MTU );
				if ( MTYPE != null && MTYPE.length() > 0 )
						cmd.append(" mediatype "+MTYPE);
				if ( STATE != null )
						cmd.append(" "+STATE);
			    if ( Args != null )
			    		cmd.append(" "+Args);
		}
        System.out.println("IfconfigCmdModule, cmd="+cmd);
		String Output = execute(cmd.toString());

		// Success is judged only by silence: any text returned, including warnings, is raised as a
		// CmdParserException carrying that text.
		if ( Output.length() > 0 )
				throw new CmdParserException(Output);
	}
	
	/** This method adds an alias to a network interface. */
	public void addAlias(String intf, String nalias, String mask, String bcast) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		// The netmask and broadcast clauses are added only for non-empty values.
		String cmd_string = "ifconfig "+intf+" alias "+nalias;
		if ( mask!= null && mask.length() > 0 )
			cmd_string += " netmask "+mask;
		if ( bcast!= null && bcast.length() > 0 )
			cmd_string += " broadcast "+bcast;
		String Output = execute(cmd_string);
		
		if ( Output.length() > 0 )
			throw new CmdParserException(Output);
	}

	/** This method removes an alias from a network interface. */
	public void removeAlias(String intf, String nalias) throws CmdParserException, AuthException, UnknownHostException, java.io.IOException  {
		String cmd_string = "ifconfig "+intf+" -alias "+nalias;
		String Output = execute(cmd_string);
		
		if ( Output.length() > 0 )
			throw new CmdParserException(Output);
	}

	/** This method loads the configuration of all the network interfaces from the Filer, and stores it into the input vector.
	    It calls the 'ifconfig -a' command, and the 'ifconfig vh' command if no vh interface was listed. */
	public Vector LoadFromFiler() throws CmdParserException,AuthException,UnknownHostException,java.io.IOException {

		Vector DSArray = new Vector();

		String Output0 = execute("ifconfig -a");
		// Any exception from the first parse, such as a bad hex mask, is reported with the raw
		// output. The second parse below is not wrapped, so its exceptions propagate unchanged.
		try {
			parseOutput(DSArray,Output0);
		}
		catch (Exception e) {
			throw new CmdParserException("Unable to parse output: "+Output0);
		}

		boolean HasVH=false;
		for ( int idx = 0 ; idx < DSArray.size() ; idx++ ) {
			LineObject lo = (LineObject)DSArray.elementAt(idx);
			// Only ifLine entries are checked, by their first column; detail lines never trigger
			// the check.
			if ( lo instanceof ifLine && lo.cols[0].startsWith("vh") ) {
				HasVH = true;
				break;
			}
		}
		if ( ! HasVH ) {
			String Output1 = execute("ifconfig vh");
			parseOutput(DSArray,Output1);
		}


		return DSArray;
	}

	void parseOutput(Vector DSArray, String OutStr) {
		// StringTokenizer skips empty lines, so blank output lines never reach the branches below.
		StringTokenizer st = new StringTokenizer(OutStr,"\n");
		ifLine parentLo = null;
		while ( st.hasMoreTokens() ) {
			String line = st.nextToken();
			if ( Debug.isOn )
				System.out.println("line="+line);
			if ( line.startsWith("\tinet") ) {
				String addr="",mask="",bcast="";
				// substring(6) drops the leading tab, "inet" and a space. The tokens are then read
				// as address, a skipped word, hex mask, a skipped word, and the rest as broadcast.
				StrTok lt = new StrTok(line.substring(6));
				String addrTok = lt.next(" ");
				if ( Debug.isOn )
				 System.out.println("addr="+addrTok);
				addr = addrTok;
				String lstr = lt.next(" ");
				String hexMask = lt.next(" ");
				// Padding happens before the "0x" check. "0xffffff00" is already 10 characters and
				// becomes "ffffff00", which gives 255.255.255.0. An unprefixed "ff00" becomes
				// "0000ff00", which gives 0.0.255.0.
				while ( hexMask.length() < 8 )
					hexMask = "0"+hexMask;
				if ( hexMask.startsWith("0x") )
					hexMask = hexMask.substring(2);
				if ( Debug.isOn )
					System.out.println("mask="+hexMask);
				int n1 = Integer.valueOf(hexMask.substring(0,2),16).intValue();
				int n2 = Integer.valueOf(hexMask.substring(2,4),16).intValue();
				int n3 = Integer.valueOf(hexMask.substring(4,6),16).intValue();
				int n4 = Integer.valueOf(hexMask.substring(6,8),16).intValue();
				mask = n1+"."+n2+"."+n3+"."+n4;

				lstr = lt.next(" ");
				lstr = lt.next("");
				if ( Debug.isOn )
					System.out.println("broadcast="+lstr);
				bcast = lstr;
				// An inet line seen before any interface header, or with an empty address, is
				// dropped.
				if ( parentLo != null && addr.length() > 0 ) {
					DSArray.addElement(new inetLine(addr,mask,bcast,parentLo));
				}
				continue;
			}
			else if ( line.startsWith("\tether") ) {
				String macad="",mtype="";
				StrTok lt = new StrTok(line.substring(7));
				macad = lt.next(" ");
				// The media type is the text between the first "(" and the first ")" in the line;
				// a line lacking either makes substring throw.
				mtype = line.substring(line.indexOf("(")+1,line.indexOf(")"));
				if ( parentLo != null && macad.length() > 0 ) {
					// Because each insert goes directly after the parent, these lines land before
					// any inet lines already appended for it. Several such lines for one parent
					// end up in reverse order.
					int idx = DSArray.indexOf(parentLo);
					etherLine rl = new etherLine(macad,mtype,parentLo);
					DSArray.insertElementAt(rl,idx+1);
				}
				continue;
			}
			else if ( line.startsWith("\tpartner") ) {
				String partnerAddr="",partnerName="";
				// Unlike inet and ether lines, partner lines are tokenized from the full line: two
				// words are skipped, then come the address and the remaining name.
				StrTok lt = new StrTok(line);
				String lstr = lt.next(" ");
				lstr = lt.next(" ");
				partnerAddr = lt.next(" ");
				partnerName = lt.next("");
				if ( parentLo != null && partnerAddr.length() > 0  ) {
					int idx = DSArray.indexOf(parentLo);
					partnerLine pa = new partnerLine(partnerAddr,partnerName,parentLo);
					DSArray.insertElementAt(pa,idx+1);
				}
				continue;
			}
			else if ( line.startsWith("\ttakeover") ) {
				String takeoverAddr="",takeoverName="";
				StrTok lt = new StrTok(line);
				String lstr = lt.next(" ");
				lstr = lt.next(" ");
				takeoverAddr = lt.next(" ");
				takeoverName = lt.next("");
				if ( parentLo != null && takeoverAddr.length() > 0  ) {
					int idx = DSArray.indexOf(parentLo);
					takeoverLine ta = new takeoverLine(takeoverAddr,takeoverName,parentLo);
					DSArray.insertElementAt(ta,idx+1);
				}
				continue;
			}
			else if ( ! line.startsWith("ATM") &&
					  line.indexOf("<") >= 0 ) {
				// Header lines are any line not starting "ATM" that contains "<". The name is read
				// up to ": ", the flags between "<" and "> ", then one word is skipped before the
				// MTU.
				String devName="",flagsStr="",mtuStr="";
				StrTok lt = new StrTok(line.trim());
				String name = lt.next(": ");
				String lstr = lt.next("<");
				String flags = lt.next("> ");
				lstr = lt.next(" ");
				String mtu = lt.next(" ");
				devName = name;
				flagsStr = flags;
				mtuStr  = mtu;
				ifLine ifl = new ifLine(devName, flagsStr, mtuStr);
				// The new header replaces the previous parent for all detail lines that follow.
				parentLo = ifl;
				DSArray.addElement(parentLo);
			}
		}
	}
}

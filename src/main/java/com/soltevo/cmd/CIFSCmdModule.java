/*
 * Reads and writes the filer's global CIFS settings: server name, workgroup, comment, security
 * mode, WINS servers, and the share and access command lines. ExecSessions loads everything once,
 * from the 'cifs sessions' output and the stored configuration file, and caches it behind
 * SessionsExeced; every getter and setter calls it. Setters change the cached fields and mark the
 * module changed. commit writes them back as a file of cifs commands, which the next load prefers
 * over cifsconfig.cfg. setEnabled runs restart or terminate directly and, on success, clears the
 * cache.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;
import com.soltevo.util.Debug;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

//**********************************************************************
// com.soltevo.cmd.CIFSCmdModule - Command Module for "/etc/cifsconfig.cfg" file
//**********************************************************************

public
class CIFSCmdModule extends CommandModule
{
    // static variable
    static final public int NUM_WINS = 4;

    // CIFS configuration
    private boolean Configured;
    private boolean Enabled;
    private String Name;
    private String Workgroup;
    private String Comment;
    private StringBuffer Shares;
    /**
     * True once a load has run; cleared when reading the configuration fails or after setEnabled
     * changes the server state, so the next accessor reloads.
     */
    private boolean SessionsExeced = false;
    private Vector WINS;
    private String Semantics;
    private String Authority;

    /**
     * Set by every setter; commit writes nothing while it is false.
     */
    private boolean changed = false;

    public
    CIFSCmdModule(FilerManager fm)
    {
	super(fm);
	WINS = new Vector(NUM_WINS);
    }


    // CIFSCmdModule gets CIFS configuration from "/etc/cifsconfig.cfg" file.
    void ExecSessions()
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	if (Debug.isOn)
	    System.out.println("CIFSCmdModule.ExecSessions called");
	if (SessionsExeced) return;
	// Defaults applied before parsing; any field the configuration file does not set keeps them.
	Enabled = false;
	Name = filerManager.getFilerName().toUpperCase();
	// Names over 16 characters are cut to their first 15, e.g. a 20-character filer name becomes
	// 15 characters.
	if (Name.length() > 16) Name = Name.substring(0,15);
	Workgroup = "WORKGROUP";
	Comment = "";
	Semantics = "PC";
	Authority = "*automatic";
	Shares = new StringBuffer();
	WINS.removeAllElements();

	String config = execute("cifs sessions").trim();
	Configured=true;
        // Configured is false for empty output or one of three status messages; Enabled
        // additionally needs the output not to start with 'CIFS not running'.
        if(config.length()==0||config.startsWith("CIFS is not licensed")||
		config.startsWith("CIFS is disabled")||
                config.startsWith("CIFS not configured"))
	    Configured=false;
	Enabled=true;
	if(!Configured || config.startsWith("CIFS not running") ) 
	    Enabled=false;

	// Marked loaded before reading the files; each read failure below clears the flag again so the
	// next call retries.
	SessionsExeced = true;
	String cifsconfig = null;
	RWFileCmdModule f = null;
	try
	{
	    f = new RWFileCmdModule(filerManager);
	}catch(Exception e) 
	{
	    SessionsExeced = false; return;
	}
	
	String filename = null;
    
	if (Debug.isOn)
	  System.out.println
	      ("CIFSCmdModule.ExecSessions trying to read filerviewcifs.txt");

	// prefer the file written by commit(), fall back to cifsconfig.cfg
	try{
	    filename = "/etc/.filerviewcifs.txt";
	    cifsconfig = f.readFile(filename);
	    if (Debug.isOn)
	      System.out.println("CIFSCmdModule read .filerviewcifs.txt configfile="+cifsconfig);
	} catch (Exception dummy) { }

	try
	{
	  if (cifsconfig == null)
	    cifsconfig = f.readFile("/etc/cifsconfig.cfg");
	}catch(Exception e)       {
	  SessionsExeced = false; return;
	}

	StringTokenizer st = new StringTokenizer(cifsconfig,"\n");
	while(st.hasMoreTokens()) {
	  // Each line is parsed inside its own try, so a line that runs out of tokens keeps whatever
	  // it set before failing, and the loop goes on with the next line.
	  try {

	    String line = st.nextToken();
	    if(line.startsWith("cifs shares"))
	      Shares.append(line+"\n");
	    if(line.startsWith("cifs access"))
	      Shares.append(line+"\n");

	    if(line.startsWith("cifs setup")) {
	      CmdStringTokenizer token = new CmdStringTokenizer(line, " \t");
	        
	      // Skips 'cifs' and 'setup' and returns the third token, where the options begin.
	      String t=token.nextToken(3);

	      while(t.compareTo("-w")==0) {
		WINS.addElement(token.nextToken());
		t = token.nextToken();
	      }

	      if(t.compareTo("-name")==0) {
		Name = token.nextToken();
		t=token.nextToken();
	      }
	      if(t.compareTo("-workgroup")==0) {
		Workgroup = token.nextToken();
		t=token.nextToken();
	      }
	      // -domain stores into Workgroup, so commit writes it back as -workgroup.
	      if(t.compareTo("-domain")==0) {
		Workgroup = token.nextToken(); 
		t=token.nextToken();
	      }
	      if(t.compareTo("-security")==0) {
		Semantics = token.nextToken();
		Semantics = Semantics.toUpperCase();
		t=token.nextToken();
	      }
	      if(t.compareTo("-cp")==0) {
	      	token.nextToken();
	      }
	    }
	    if(line.startsWith("cifs comment")) {
	      int quotePos;
	      quotePos = line.indexOf('\"');
	      if(quotePos != -1) {
		    // The comment runs to the last quote on the line.
		    Comment = line.substring(quotePos+1,line.lastIndexOf('\"'));
	      } 
	    }

	  } catch (Exception e){ }
	    
	}
	SessionsExeced = true;
    }

    public
    boolean getEnabled()
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	ExecSessions();
        return Enabled;
    }

    public void setEnabled(boolean enabled)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	ExecSessions();
        if(Enabled==enabled) return;
	// When CIFS is not configured, enabling only writes the cached settings through commit, and
	// disabling does nothing.
	if(!Configured){
	  if(enabled){
	    changed = true;
	    commit();
	  }
	    return;
	}
	String cmd = enabled ? "cifs restart" : "cifs terminate";
	String line = execute(cmd).trim();
	// Success is judged from the command output: restart must report 'CIFS server is running.' and
	// terminate must not.
	int i=line.indexOf("CIFS server is running.");
	if ( (enabled && i==-1) || (!enabled && i!=-1) )
	    throw new CmdParserException("Error occured running '"+cmd+"'");
	SessionsExeced = false; // need to force reload of the stuff
    }

    public String getName()  
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Name; }
    
    public String getWorkgroup()   
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Workgroup; }
    public String getComment()    
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Comment; }
    public StringBuffer getShares()   
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Shares; }
    public String[] getWINS()     
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { 
      ExecSessions(); 
      String[] ips = new String[WINS.size()];
      for(int j = 0; j < ips.length ; j++)
	ips[j] = WINS.elementAt(j).toString();
      return ips; 
    }
    public String getSemantics()   
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Semantics; }
    public String getAuthority()   
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); return Authority; }


    /**
     * Loading first matters: a later first load would reset the field to its default and drop the
     * new value.
     */
    public void setName(String name)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); changed = true; Name = name;}
    
    public void setWorkgroup(String workgroup)   
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); changed = true; Workgroup = workgroup; }

    public void setComment(String comment)    
	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); changed = true; Comment = comment; }

   public void setAuthority(String authority)   
       	throws CmdParserException, AuthException, UnknownHostException, IOException
    { ExecSessions(); changed = true; Authority = authority; }

    public void setSemantics(String semantics)   
        throws CmdParserException, AuthException, UnknownHostException, IOException
    { 
      ExecSessions();
      changed = true;
      Semantics = semantics;
    }

    // change ip in the ith WINS server
    public void setWINS(String ip, int i)
        throws CmdParserException, AuthException, UnknownHostException, IOException
    {
      System.out.println("CIFSCmdModule.setWINDS, ip="+ip+" i="+i);
      ExecSessions();
      changed = true;
      // Pads with blank entries up to index i; e.g. with size 1 and i=3 it adds three blanks, then
      // sets index 3. commit skips the blanks.
      while (WINS.size() <= i)
	WINS.addElement("");
      WINS.setElementAt(ip,i);
    }

    // write a new config file
    public void commit() 
      throws CmdParserException, AuthException, IOException, UnknownHostException
    {
	if (Debug.isOn) System.out.println("CIFSCmdModule.commit() start");
      // see if list things have changed
      if (!changed) return;

      // compose the new configuration
      String cifsconfig = new String("cifs setup "); 

      for (int i = 0; i < WINS.size(); i++)
      {
	String ip =(String)WINS.elementAt(i); 
	if ((ip != null) && !ip.equals("")) // skip blank ones
	  cifsconfig += "-w "+ip+" ";
      }
	
      // Authority is not written, so setAuthority alone has no effect on the file.
      if (Name.length() > 0)
	cifsconfig += " -name "+Name;

      if (Workgroup.length() > 0)
	cifsconfig += " -workgroup "+Workgroup;

      if (Semantics.length() > 0)
	cifsconfig += " -security "+Semantics;
	
      // The comment goes on its own quoted 'cifs comment' line, matching what ExecSessions parses
      // back.
      cifsconfig += "\ncifs comment \""+Comment+"\"";

      // Writing is refused unless the output of 'cifs' contains 'CIFS not', as in the stopped or
      // unconfigured messages checked by ExecSessions.
      String config = execute("cifs").trim();
      if(config.indexOf("CIFS not") == -1)
	throw new CmdParserException("You must terminate CIFS before changing configuration.  Go to Task \nAssistants:CIFS On/Off to shut down.");

      if (Debug.isOn)
	System.out.println("CIFSCmdModule writing to .filerviewcifs.txt input="+cifsconfig+"\n"+Shares.toString());
      try
      {
	// The file holds the setup and comment lines followed by the cached share and access lines,
	// the same layout ExecSessions reads first.
	new RWFileCmdModule(filerManager).writeFile("/etc/.filerviewcifs.txt", cifsconfig+"\n"+Shares.toString());
	return;
      }catch(Exception e)            {}
      throw new CmdParserException("Unable to save CIFS configuration.\n");
    }
}

/*
 * Drives the filer's "snap" console commands for one volume whose name is fixed at construction.
 * Each method appends that name to a command, runs it through execute or executev, and then either
 * parses the text reply into string arrays or checks it for expected wording, throwing
 * CmdParserException when the reply does not match. The volume name is the only state kept, so the
 * methods can be called in any order.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class SnapshotCmdModule extends CommandModule {
    private String _volumeName;

    /**
     * With a null volName the root volume from "vol status" is used instead. An exception from
     * that lookup is only printed, and a null result falls back to "vol0", so the name is never
     * left null.
     */
    public SnapshotCmdModule(FilerManager fManager, String volName) {
	super(fManager);
	_volumeName=volName;
	if (_volumeName==null){
	    VolumeCmdModule v = new VolumeCmdModule(fManager);
	    try {
		_volumeName = v.getRootVolumeName();
	    }catch(Exception e){
		System.err.println("Exception trying to get root volume, e="+e.getMessage());
	    }
	    if (_volumeName==null){
		_volumeName="vol0";
	    }
	}
    }

    /**
     * Returns four schedule values: the first two tokens of the reply are skipped and the next
     * four fill the array. For example, a reply that splits on space and '@' into "x y: 0 2
     * 6@8,12,16,20" gives {"0","2","6","8,12,16,20"}.
     */
    public String[] 
        getSched() throws CmdParserException, AuthException, 
	UnknownHostException, IOException {
	String cmdOutput, sch[]=new String[4];
	String seps=" @";
	cmdOutput = execute("snap sched "+_volumeName);
	if (cmdOutput.length()==0)
	    throw new CmdParserException("Error occured running 'snap sched'");
	
	cmdOutput=cmdOutput.trim();
	int i=0;
	StringTokenizer t = new StringTokenizer(cmdOutput,seps);
        if (t.hasMoreTokens()) t.nextToken();
	if (t.hasMoreTokens()) t.nextToken();
	while (t.hasMoreTokens() && i<sch.length) {sch[i++] =t.nextToken();} ;
	// A third value of "0" clears the hour list; otherwise a reply without any '@' gets every hour
	// from 0 to 23.
	if ( sch[2] != null && sch[2].equals("0") ) {
	    sch[3] = "";
	}
	else{
	    if ( cmdOutput.indexOf('@') < 0 ) {
		sch[3] = "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23";
	    }
	}
	// Keeps the hour entry non-null when '@' is present but too few tokens follow it; the first
	// three entries can still be null.
	if (sch[3]==null) sch[3]="";
	
	return sch;
    }

    /**
     * Rows begin after the first three non-empty lines of the reply. Each row keeps its raw text
     * in column 6 and is split on space, tab, '%' and parentheses, so tokens a b c d e f g h
     * become columns a, b, c, d, "e f g" and h.
     */
    public String[][] getList()
        throws CmdParserException, AuthException, 
	UnknownHostException, IOException {
	String cmdOutput, line;
	
	cmdOutput = execute("snap list "+_volumeName);

	if (cmdOutput.length()==0 || cmdOutput.indexOf("%/used")==-1)
	    throw new CmdParserException("Error occured running 'snap list'");

	Vector v=new Vector();

 	StringTokenizer t = new StringTokenizer(cmdOutput,"\n");
	int i=0;
	while (t.hasMoreTokens()) {
	    line = t.nextToken();
	    if (i > 2 && line.length() > 0)
		v.addElement(line);
	    i++;
	}

	String vals[][] = new String[v.size()][7];

	for (i=0; i < vals.length; i++){
	    vals[i][6]=v.elementAt(i).toString();
	    line=vals[i][6].trim();
	    
	    StringTokenizer t1 = new StringTokenizer(line, " \t%()");
	    if (t1.hasMoreTokens()) vals[i][0] = t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][1] = t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][2] = t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][3] = t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][4] = t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][4] += " "+t1.nextToken();
	    if (t1.hasMoreTokens()) vals[i][4] += " "+t1.nextToken();

	    if (t1.hasMoreTokens()) vals[i][5] = t1.nextToken();
	}
	return vals;
    }

    /**
     * The reply, split on space and '%', must have exactly ten tokens, and the ones at indexes 6
     * and 8 are returned; any other count throws.
     */
    public String[] 
        getReserve() throws CmdParserException, AuthException, 
	UnknownHostException, IOException {
	String cmdOutput;
	String seps=" %";
	cmdOutput = execute("snap reserve "+_volumeName);
	if (cmdOutput.length()==0 || cmdOutput.indexOf("urrent snapshot reserve")==-1)
	    throw new CmdParserException("Error occured running 'snap reserve'");
	
	cmdOutput=cmdOutput.trim();
	int i=0;
	String val[] = new String[2];
	StringTokenizer t = new StringTokenizer(cmdOutput,seps);
	while (t.hasMoreTokens()) {
	    String tok= t.nextToken(); 
	    if (i==6) val[0]=tok; ;
	    if (i==8) val[1]=tok; ; 
	    i++;
	}
	if (i != 10)
	    throw new CmdParserException("Can't understand return format from command");

	return val;
    }

    /**
     * The snapshot name is passed to executev separately from the command text. A reply that lacks
     * "creating" counts as a failure and is put into the exception message.
     */
    public void createNow(String name)
         throws CmdParserException, AuthException, 
	UnknownHostException, IOException  {
	String cmdOutput;
	
	String passToExec[] = new String[1];
	passToExec[0]=name;
	cmdOutput = executev("snap create "+_volumeName,passToExec).trim();
	if (cmdOutput.length()==0)
	    throw new CmdParserException("Error occured running 'snap create'");
	if (cmdOutput.indexOf("creating")==-1)
	    throw new CmdParserException("Error occured running 'snap create': "+cmdOutput);
    }	

    /**
     * Unlike create and delete, success here is an empty reply, and any text is treated as an
     * error.
     */
    public void rename(String oldName, String newName)
         throws CmdParserException, AuthException, 
	UnknownHostException, IOException  {
	String cmdOutput;
	
	String passToExec[] = new String[2];
	passToExec[0]=oldName;
	passToExec[1]=newName;
	cmdOutput = executev("snap rename "+_volumeName,passToExec).trim();
	if (cmdOutput.length()!=0)
	    throw new CmdParserException("Error occured running 'snap rename': "+cmdOutput);
    }	

     public void delete(String name)
         throws CmdParserException, AuthException, 
		      UnknownHostException, IOException  {
	String passToExec[] = new String[1];
	passToExec[0]=name;
	String cmdOutput = executev("snap delete "+_volumeName, passToExec).trim();
	if (cmdOutput.length() == 0)
	    throw new CmdParserException("Error occured running 'snap delete'");
	if (cmdOutput.indexOf("deleting")==-1)
	    throw new CmdParserException("Error occured running 'snap delete': "+cmdOutput);
    }	

     /**
      * This also expects an empty reply; n is appended exactly as given.
      */
     public void setReserve(int n)
         throws CmdParserException, AuthException, 
		      UnknownHostException, IOException  {
	 String cmdOutput = execute("snap reserve "+_volumeName+" "+n).trim();
	 if (cmdOutput.length()!=0)
	     throw new CmdParserException("Error occured running 'snap reserve': "+cmdOutput);
     }	 

    /**
     * The hour list is joined to hourly with '@' unless it is null or empty, in which case hourly is
     * passed alone.
     */
    public void setSchedule(String weekly, String nightly, String hourly, String hourList)
         throws CmdParserException, AuthException, 
		      UnknownHostException, IOException  {
	 String passToExec[] = new String[3];
	 passToExec[0]=weekly;
	 passToExec[1]=nightly;
	 passToExec[2]=hourly+"@"+hourList;
	 if (hourList==null || hourList.length()==0) passToExec[2]=hourly;
	 String cmdOutput = executev("snap sched "+_volumeName,passToExec).trim();
	 if (cmdOutput.length()!=0)
	     throw new CmdParserException("Error occured running 'snap sched': "+cmdOutput);
     }	 
}

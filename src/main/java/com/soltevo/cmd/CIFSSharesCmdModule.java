/*
 * Runs the filer's cifs share and access commands and parses the 'cifs shares' listing into row
 * objects. Each change method builds an argument array for executev. LoadFromFiler returns a flat
 * Vector in which each share is followed by its option rows and its access or no-access rows, each
 * pointing back to the share above it. ModifyShare reads maxusers and forcegroup from shares built
 * by that parse.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public
class CIFSSharesCmdModule extends CommandModule
{

    public
    CIFSSharesCmdModule(FilerManager fm)
    {
      super(fm);
    }

    public String ModifyShare(CIFSShare s,String comment,String maxusers,String forcegroup)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	// Ten slots cover the longest command: three fixed words plus two per option, e.g. 'shares
	// -change docs -comment text -maxusers 5 -forcegroup staff' uses nine.
	String[] recipe = new String[10];
	int n=0;

	recipe[n++]="shares";
	recipe[n++]="-change";
	recipe[n++]=s.name;

	// A null argument keeps the share's current value.
	if(comment==null) comment=s.descr;
	if(maxusers==null) maxusers=s.maxusers;
	if(forcegroup==null) forcegroup=s.forcegroup;

	// Every option is always sent, either with a value or in its -no form; e.g. an empty maxusers
	// yields -nomaxusers.
	if(comment.length()!=0) {
	    recipe[n++]="-comment";
	    recipe[n++]=comment;
	} else {
	    recipe[n++]="-nocomment";
	}
	if(maxusers.length()!=0) {
	    recipe[n++]="-maxusers";
	    recipe[n++]=maxusers;
	} else {
	    recipe[n++]="-nomaxusers";
	}
	if(forcegroup.length()!=0) {
	    recipe[n++]="-forcegroup";
	    recipe[n++]=forcegroup;
	} else {
	    recipe[n++]="-noforcegroup";
	}

	if(n<=1) {
	    System.out.println("Warning: ModifyShare has no changes!?");
	    return "";
	}

	return executev("cifs",recipe);
    }

    // add is really change
    public String NewShare(String name,String mount,String comment, 
		String maxusers, String forcegroup)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	// first we execute a delete
	executev("cifs shares -delete",new String[] { name } );


	// Sized exactly: name and mount plus two slots for each non-empty option, e.g. only a comment
	// gives four. None of the three option strings may be null.
	String recipe[] = new String[2+ (comment.length()==0 ? 0 : 2)
				+ (maxusers.length()==0 ? 0 : 2)
				+ (forcegroup.length()==0 ? 0:2)];
	int n = 0;
	
	recipe[n++]=name;
	recipe[n++]=mount;

	if(comment.length()!=0) {
	    recipe[n++]="-comment";
	    recipe[n++]=comment;
	}
	if(maxusers.length()!=0) {
	    recipe[n++]="-maxusers";
	    recipe[n++]=maxusers;
	}
	if(forcegroup.length()!=0) {
	    recipe[n++]="-forcegroup";
	    recipe[n++]=forcegroup;
	}


	return executev("cifs shares -add",recipe);
    }


    public String NewAccess(String name,boolean isgroup, String ugname,String acc)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	// Groups are marked with -g before the name, as in DeleteAccess.
	if(isgroup) return executev("cifs access", new String[] { name,"-g",ugname,acc });
	return executev("cifs access",new String[] { name,ugname,acc });
    }

    public String DeleteShare(String name)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	return executev("cifs shares -delete",new String[] { name } );
    }

    public String DeleteAccess(String name, boolean isgroup, String ugname)
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
	if(isgroup) return executev("cifs access -delete", new String[] { name,"-g",ugname });
	return executev("cifs access -delete",new String[] { name,ugname });
    }


    public
    Vector LoadFromFiler()
	throws CmdParserException, AuthException, UnknownHostException, IOException
    {
      Vector items = new Vector(20); 
      CIFSShare lastshare = null;
      String line=execute("cifs shares");
      // 'not running' found after the first character aborts, and output not starting with the
      // Name header is rejected.
      if(line.indexOf("not running")>0) throw new CmdParserException("CIFS is not running");
      if(!line.startsWith("Name")) throw new CmdParserException();
      CmdStringTokenizer t = new CmdStringTokenizer(line,"\n");
      // The first two lines are skipped before entries are read.
      t.nextToken(); t.nextToken();
      try{
	while (t.hasMoreTokens()){
	  line = t.nextToken();
	  // Three leading tabs mark an access line for the most recent share.
	  if (line.startsWith("\t\t\t")){
	      line = line.substring(3); // chop off the leading tabs of an access line
	      String usergroup = "---", mount="---", rights = "error reading line";
	      int i;

	      if(line.startsWith("**")) { items.addElement(new CIFSNoAccess(lastshare,line)); continue;}
	      
	      // Lines without ' / ' add no row. The user/group part is a group when it begins with
	      // {gid: or ends with {g}, which is then removed; e.g. 'staff{g} / Full Control' gives
	      // group staff.
	      if((i=line.indexOf(CIFSAccess.SEPARATOR))!=-1) {
		  usergroup = line.substring(0,i);
		  rights = line.substring(i+CIFSAccess.SEPARATOR.length());
		  boolean isgroup;
		  if(usergroup.startsWith("{uid:"))  isgroup = false;
		  else if(usergroup.startsWith("{gid:"))  isgroup = true;
		  else if(usergroup.endsWith("{g}"))  {isgroup = true; usergroup=usergroup.substring(0,usergroup.length()-3);}
		  else isgroup = false;
		  items.addElement(new CIFSAccess(rights, usergroup, isgroup, lastshare));
	      }
	      continue;
	  }

	  // A line starting with a space is an option, split after the first '=' so the prefix keeps
	  // it. For example, '... user limit=10' gives prefix '... user limit=' and value 10, which is
	  // also stored on the share.
	  if(line.startsWith(" ")) {
		line = line.trim(); // clear white space
	        int equ = line.indexOf("=");
		String first = line.substring(0,equ+1);
		String second = line.substring(equ+1);
		items.addElement(new CIFSShareOpt(first,second, lastshare));

		if(first.equals("... user limit="))
		    lastshare.maxusers = second;
		else if(first.equals("... forcegroup="))
		    lastshare.forcegroup = second;

		continue;
	  }

	  StringTokenizer st = new StringTokenizer(line);
	  String name = (st.hasMoreTokens()) ? st.nextToken() : null;
	  String mount = (st.hasMoreTokens()) ? st.nextToken() : null;
	  // nextToken("") returns the rest of the line; the column padding before it is trimmed.
	  String descr = (st.hasMoreTokens()) ? st.nextToken("").trim() : "";
	  if(name == null || mount == null) {
	    System.err.println("Warning: unable to interpret line ("+line+"), no name and/or mount");
	    continue;
	  }
	  CIFSShare s = new CIFSShare(name,mount,descr);
	  items.addElement(s);
	  lastshare=s;
	  
      }


      } catch (Exception dummy) {
	// Any exception ends the parse and returns the rows read so far.
	;
      }
     return items;
    }
}

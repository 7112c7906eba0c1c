/*
 * Abstract applet base that loads its values each time it starts: start clears the stopped flag
 * and calls the subclass's loadValues with forceLoad true, and stop sets the flag.
 */
package com.soltevo.admin;

import com.soltevo.cmd.CmdParserException;

public abstract class FilerTaskUIApplet extends FilerApplet
{
    boolean stopped;

    public void init()
    {
	super.init();
    }
    
    public void start()
    {
	stopped = false;
	try {
	    loadValues(true);
	} catch (CmdParserException cpe) {
	    // Parser errors only raise an alert; any other exception is also printed with its stack
	    // trace.
	    dialogManager.poseAlert("Unable to load values, error=" + cpe.getMessage());
	} catch (Exception e) {
	    String msg = e.getMessage();
	    dialogManager.poseAlert("Unable to load values, error=" + msg);
	    System.out.println("Exception in FilerTaskUIApplet.start, msg=" + msg);
	    e.printStackTrace();
	}
    }

    public void stop()
    {
	stopped = true;
    }

    abstract void loadValues(boolean forceLoad) throws Exception;
    
}

/*
 * Opens the task picked in the console tree on its own thread. It first makes sure a password is
 * available: it uses a stored one, or accepts an empty one if the console check allows it, and
 * otherwise starts a password prompt and stops. It then loads the task's target class. Window
 * tasks get their own frame, which shows a splash label while the applet initialises. All other
 * tasks replace the console's current applet in the right panel and update the shared console
 * fields for the current applet, task, help URL and starting flag.
 */
package com.soltevo.console;

import com.soltevo.admin.FilerConfigUIApplet;
import com.soltevo.admin.FilerSimpleApplet;
import com.soltevo.admin.FilerTaskUIApplet;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;

class TreeSelectionThread extends Thread {
FilerConsole _c;
FilerTask _fa;
String _filerName;

public TreeSelectionThread(FilerConsole filerConsole, FilerTask filerTask)
	{
	_c=filerConsole;
	_fa=filerTask;
	_filerName=_c._filerName;
	}

public void run()
	{
	if(_fa==null) {
		System.out.println("_fa==null in doTreeSelection!?");
		return;
	}
	// check for password
	String pswd=_c.getPassword(_filerName);
	// With no stored password, it tries the empty string; a null error means the empty password is
	// accepted.
	if(pswd==null) {
		String emsg=_c.checkPassword(_filerName,"");
		if(emsg!=null) { // pswd required
			// The prompt thread takes over from here and reruns the current node once a password
			// is accepted.
			Thread t=new PasswordPromptThread(_filerName,_c._thisapplet);
			t.start();
			return;
		} else
			pswd="";
	}		
	try {
		Class taskCls = Class.forName(_fa.target);		
		Applet a=null;
		Component splashLabel=null;
		if (_fa.iswindow) { 
			a=(Applet)(taskCls.newInstance()); 
			a.setStub(new FilerConsoleAppletStub(_c,a));  
			FilerManager fc = new RealFilerManager(_filerName,pswd,_c); 
			((FilerConsolable)a).setManagers(_c,fc); 
			ClosableFrame frame = new ClosableFrame(a); 
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			frame.move((d.width - frame.size().width) / 2, (d.height - frame.size().height) / 2);
			frame.setTitle(_fa.label); 
			splashLabel=new Label(_fa.label+" is initializing...                      ");
			splashLabel.setFont(FilerConsole._boldFont);
			frame.add("Center",splashLabel); 
			frame.pack(); 
			frame.show();
			frame.repaint();
			try {
				// A short pause before init blocks this thread lets the splash frame appear.
				Thread.currentThread().sleep(200);
			} catch(Exception ex){}
			a.init(); 
			a.start(); 
			// The frame is hidden while the splash is swapped for the applet, then repacked and
			// recentred for its new size.
			frame.hide(); 
			frame.remove(splashLabel); 
			frame.add("Center",a); 
			frame.pack();
			frame.move((d.width - frame.size().width) / 2, (d.height - frame.size().height) / 2);
			frame.show();					
			return; 
		} else {
			_c._rightPanel.stopLogo();
			// Types 1 and 3 share one applet class.
			switch (_fa.type) { 
			case 1: 
			case 3: 
				a = (FilerTaskUIApplet)(taskCls.newInstance()); 
				break; 
			case 2: 
				a = (FilerConfigUIApplet)(taskCls.newInstance()); 
				break; 
			case 5: 
				a = (FilerSimpleApplet)(taskCls.newInstance()); 
				break; 
			default: 
				System.out.println("Unknown value of Task type: " + 
								   _fa.type); 
				return; 
			} 
			a.setStub(new FilerConsoleAppletStub(_c,a)); 
			// Stays true from stub setup until managers are attached, just before init.
			_c._startingApplet = true; 
			boolean hasCurrentApplet = false; 
			// The old applet is taken off the panel, given onUnload if it supports it, then
			// stopped and destroyed before the new one is added.
			if(_c._currentApplet!=null) {
				//		remove previous applet
				_c._rightPanel.remove(_c._currentApplet);

				if (_c._currentApplet instanceof FilerUnloadable) {
					((FilerUnloadable)_c._currentApplet).onUnload();
				}
				_c._currentApplet.stop();
				_c._currentApplet.destroy(); 
				hasCurrentApplet=true;
			}
            if(!hasCurrentApplet) {
				_c._rightPanel.repaint();
			} 
			_c._currentApplet = a; 
			_c._currentTask = _fa; 
			_c._helpUrl=_fa.rest;
			_c._rightPanel.add("Center", a); 
			_c._topPanel.setText(_fa.label);
			if ( a instanceof FilerConsolable) { 
				FilerManager fc = new RealFilerManager(_filerName,pswd,_c); 
				((FilerConsolable)a).setManagers(_c,fc); 
				// Applets that are config clients are also registered with their manager.
				if (a instanceof ConfigClient) { 
					fc.setConfigClient((ConfigClient)a); 
				} 
			} 
			_c._startingApplet=false;
			a.init(); 
			a.start(); 
			// When embedded without a frame, the console and right panel are laid out again; in a
			// frame, the frame is repacked instead.
			if(_c._frame==null) {
				_c.layout();				
				_c._rightPanel.validate();
			}
			else 
				_c._frame.pack(); 
		} 
	}  catch (Exception e) { 
		// Every failure in the try block, including instantiation, casts, init and start, reports
		// the same "Unable to find class" message.
		System.out.println("Unable to find class: " + _fa + " msg=" + 
						   e.getMessage()); 
		e.printStackTrace(); 
	} 
	}
}

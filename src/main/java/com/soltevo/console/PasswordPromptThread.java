/*
 * Asks for a filer password in a modal dialog centred on screen, then checks it through the
 * console. If the password is accepted, the console reruns the current node; otherwise it shows
 * the returned error as an alert.
 */
package com.soltevo.console;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

class PasswordPromptThread extends ClosableDialogThread {
FilerConsole _c;
String _filerName;
public PasswordPromptThread(String filerName,FilerConsole c)
	{
	_c=c;
	_filerName=filerName;
	}
public void run()
	{
    Frame frame = _c._frame;
    if ( frame == null )
    	{
		// Without a console frame, a new frame serves as the dialog's owner.
		frame=new Frame();
    	}
	FilerConsolePasswordDialog d = new FilerConsolePasswordDialog(frame,"FilerView Password Entry",true,_filerName,FilerConsole._plainFont,FilerConsole._boldFont);
	Dimension ss=Toolkit.getDefaultToolkit().getScreenSize();
	Dimension sz=d.size();
    d.move((ss.width - sz.width)/2, (ss.height - sz.height)/2);
	// The dialog is modal, so this call returns only after the user closes it.
	d.show();
	String pswd=d.getPassword();
	d.dispose();
	// A null password skips the check entirely.
	if(pswd!=null) {
		String err=_c.checkPassword(_filerName,pswd);
		if(err==null)// password accepted
			{
			_c.doCurrentNode();				
			}
		else
			{
			_c.poseAlert(err);
			}
		}
	}
}

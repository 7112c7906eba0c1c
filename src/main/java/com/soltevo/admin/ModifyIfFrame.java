/*
 * Dialog for editing an existing network interface. It reads the interface row lo, then an
 * optional two-column ethernet row and an address row from the applet's line list, builds the
 * up/down, media, security and address fields, and fills them through HandleRevert. Entering an
 * address auto-fills the mask and broadcast, and switching up/down enables or disables the fields.
 * checkInput validates the input, and HandleOK sends every value in one Ifconfig call before
 * reloading the applet.
 */
package com.soltevo.admin;

import com.soltevo.cmd.IfconfigCmdModule;
import com.soltevo.cmd.LineObject;

import java.awt.Choice;
import java.awt.Event;
import java.awt.TextField;

class ModifyIfFrame extends ListConfirmFrame
{
	LineObject etherline;
	LineObject inetline;
	TextField If;
	TextField addr;
	TextField mask;
	TextField broadcast;
	Choice up;
	Choice media;
	SecurityChoice security;
	
	static String securityChoices[] = {"trusted", "untrusted"};
	/**
	 * Entries that share a nonzero group are offered together as alternatives. Group 0 entries are
	 * only shown alone.
	 */
	static mediaChoice mediaChoices[] = {
		new mediaChoice("thin",		"Thin Net",		1),
		new mediaChoice("thick",	"Thick",		1),
		new mediaChoice("tp",		"Twisted",		1),
		new mediaChoice("tp-fd",	"Twisted pair-fd",	0),
		new mediaChoice("100tx",	"100tx",		0),
		new mediaChoice("100tx-fd", "100tx-fd",		0),
		new mediaChoice("100ext",	"100ext",		0)
	};

	mediaChoice curMedia;

	public ModifyIfFrame(FilerIfconfigUIApplet _applet, LineObject _lo, int _i)
	{
		this(_applet, _lo, _i, "/dialoghelp/interface_modify.htm");
	}

	public ModifyIfFrame(FilerIfconfigUIApplet _applet, LineObject _lo, int _i, String helpfile) 
	{
		super(_applet, _lo, _i, helpfile);

		/* If ethernet, first line is for ethernet */
		/* XXX this needs to be cleaned up to use the lo.children list */
		try
		{
			// The next row counts as the ethernet row only if it has exactly two columns. A
			// missing row or any exception leaves etherline null, and the address row is then read
			// at _i+1 instead of _i+2.
			etherline = (LineObject) _applet.lineList.elementAt(_i+1);
			if (etherline.cols.length != 2)
				etherline = null; // it wasn't an ethernet line after all
		}
		catch (Exception e)
		{
			etherline = null;
		}
		
		/* ip line follows */
		inetline = (LineObject) _applet.lineList.elementAt(_i+(etherline != null ? 1 : 0)+1);

		setTitle ("Modify Interface " + lo.cols[0]);

		addLabel ("Interface " + lo.cols[0] + ": ", cRight);
		up = new upDownChoice(_applet.dialogManager);
		add (up, cRemainder);

		addLabel("Media Type: ", cRight);
		media = addChoice(cRemainder);

		if (etherline != null)
		{
			// Picks the longest shortname that prefixes the ethernet value, so 100tx-fd beats
			// 100tx, and tp-fd beats tp.
			for (int i=0;i < mediaChoices.length; i++)
			{
				if (etherline.cols[1].startsWith(mediaChoices[i].shortname))
				{
					if (curMedia == null || curMedia.shortname.length() < mediaChoices[i].shortname.length())
						curMedia = mediaChoices[i];
				}
			}
		}
			
		addLabel("Security: ", cRight);

		security = new SecurityChoice(_applet.dialogManager);
		add (security, cRemainder);
		addLabel("IP Address: ", cRight);
		addr = addTextField(50, cRemainder);
		addr.setFont(fieldFont);

		addLabel("Subnet Mask: ", cRight);
		mask = addTextField(50, cRemainder);
		mask.setFont(fieldFont);

		addLabel("Broadcast Address: ", cRight);
		broadcast = addTextField(50, cRemainder);
		broadcast.setFont(fieldFont);

		// For a name starting with 'e' and a nonzero group, the whole group is listed; for
		// example, thin gives thin, thick and tp. Otherwise only the current media is listed. With
		// no match, the choice stays empty.
		if (curMedia != null)
		{
			/* ethernet device */
			if (curMedia.group > 0 && lo.cols[0].charAt(0) == 'e')
			{
				for (int i=0;i < mediaChoices.length; i++)
				{
					if (curMedia.group == mediaChoices[i].group)
						media.addItem(mediaChoices[i].shortname);
				}
			}
			else
			{
				media.addItem(curMedia.shortname);
			}
		} // if

		for (int i=0;i < securityChoices.length; i++)
		{
			security.addItem(securityChoices[i]);
		}
		HandleRevert();
	}

	private void enableFields(boolean enabled)
	{
		addr.enable(enabled);
		mask.enable(enabled);
		broadcast.enable(enabled);
		// With no detected media, the choice has no items and stays disabled.
		media.enable(enabled && curMedia != null);
		security.enable(enabled);
	}

	public boolean action(Event e, Object arg)
	{
		if (e.target == up)
			enableFields(up.getSelectedItem().equals("up"));
		else if (e.target == addr)
		{
			String address = addr.getText();
			
			if (ListConfirmFrame.checkIP(address))
			{
				if (mask.getText().length() == 0)
					mask.setText("255.255.255.0");
				if (broadcast.getText().length() == 0)
					broadcast.setText(address.substring(0,address.lastIndexOf('.') + 1) + "255");
			}
		}
		else
			return super.action(e, arg);
			
		return true;
	}
		

	public void HandleOK() throws Exception
	{
		FilerListUIApplet applet = (FilerListUIApplet) this.applet;	
		IfconfigCmdModule cmdManager = new IfconfigCmdModule(applet.filerManager);

		cmdManager.Ifconfig(lo.cols[0], addr.getText(),
			mask.getText(), broadcast.getText(), null,
			media.getSelectedItem(), up.getSelectedItem(),
			security.getSelectedItem());

		applet.reload();
	}

	public String checkInput()
	{
		// A down interface skips validation and returns the same empty result as a fully valid
		// form.
		if (up.getSelectedItem().equals("down"))
			return "";
		
		String res = "";
		String sep = "";
		
		if (!ListConfirmFrame.checkIP(addr.getText()))
		{
			res += sep + "Invalid IP number for Address";
			sep = "\n";
		}
		
		if (mask.getText().length() == 0)
		{
			res += sep + "Subnet Mask required";
			sep = "\n";
			// The default is filled in after the error is reported, so the next attempt can pass.
			// The broadcast branch below does the same.
			mask.setText("255.255.255.0");
		}
		else if (!ListConfirmFrame.checkIP(mask.getText()))
		{
			res += sep + "Invalid Subnet Mask";
			sep = "\n";
		}
		
		if (broadcast.getText().length() == 0)
		{
			res += sep + "Broadcast required";
			sep = "\n";
			if (ListConfirmFrame.checkIP(addr.getText()))
			{
				String address = addr.getText();
				broadcast.setText(address.substring(0,address.lastIndexOf('.')) + ".255");
			}
		}
		else if (!ListConfirmFrame.checkIP(broadcast.getText()))
		{
			res += sep + "Invalid Broadcast";
			sep = "\n";
		}


		return res;
	}
	public void HandleRevert()
	{
		// The flags column needs at least two characters. A leading UP selects up and enables the
		// fields.
		if (lo.cols[1].substring(0,2).equals("UP"))
		{
			up.select("up");
			enableFields(true);
		}
		else
		{
			up.select("down");
			enableFields(false);
		}

		if (curMedia != null)
			media.select(curMedia.shortname);
		
		// With fewer than four columns, the address fields keep their current text.
		if (inetline.cols.length >= 4)
		{
			addr.setText(inetline.cols[1]);
			mask.setText(inetline.cols[2]);
			broadcast.setText(inetline.cols[3]);
		}
		else
			System.out.println("Not setting values for addr/mask/broadcast");

		// Any occurrence of UNTRUSTED selects untrusted; everything else selects trusted.
		if (lo.cols[1].indexOf("UNTRUSTED") >= 0)
			security.select("untrusted");
		else
			security.select("trusted");
	}
}

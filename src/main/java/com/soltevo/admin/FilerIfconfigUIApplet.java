package com.soltevo.admin;

import com.soltevo.cmd.IfconfigCmdModule;
import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ListObject;

import java.awt.GridBagConstraints;
import java.util.Vector;

/**
 * List of network interfaces and their aliases; changes go straight to the filer, so no save
 * button exists.
 */
public class  FilerIfconfigUIApplet extends FilerListUIApplet
	{
	LineObject hdr; 

	public  FilerIfconfigUIApplet()
		{
		String [] hdrs = { "Interface ", "       ", "Address ", "Subnet Mask " };

		hdr = new LineObject(hdrs);
		}

       	/**
       	 * Interface edits and alias operations are done through frames or module calls, not local
       	 * list edits.
       	 */
       	public void init()
		{
		super.init();
		addTableList(500,12,  this);
		
		// Modify, Alias actions only available when an interface is
		// selected _and_ that interface supports them.

		addButton("Modify", MODIFY);
		addButton("Add Alias", CREATE);
		addButton("Delete Alias", DELETE);
		}
	
	Vector GetLines() throws Exception
		{	
		return new IfconfigCmdModule(filerManager).LoadFromFiler();
		}

	// This should _not_ support the save operation
	public long Supports()	
		{ return super.Supports(); }

	// This supports the modify interface operation
	public long Supports(ListObject obj)	
		{ return MODIFY | Supports() | super.Supports(obj); }

	// no changes here, done here as a matter of policy
	public boolean Supports(long what)
		{ return (Supports() & what) != 0; }
	
	// Generic single index operations are handled by the base class
	public boolean Handle(long what, int index)
		{
		return super.Handle(what, index);
		}
		
	/**
	 * Alias rows have four columns and sit after their interface row; operations on them act on
	 * the alias itself.
	 */
	public boolean Handle(long what, LineObject obj, int index)
		{
		long op = what & ~BUTTONMASK;

		// if we have an alias interface, we wanna do things like delete it.
		// we send the alias off to the module level, like the other operations.
		if (index > 0 && obj.cols.length == 4)
			{
			// Only process further if the parent is a "vh" interface
			// _OR_ the previous entry also has four columns.
			LineObject prevObj = (LineObject)lineList.elementAt(index-1);
			// An alias row counts only under a "vh" parent or after another four-column row; index
			// > 0 keeps index-1 valid.
			if (obj.parent.cols[0].startsWith("vh") || prevObj.cols.length == 4)
				{
				if (op == MODIFY) // modify alias
					{
					if (!lockFrame())
						return false;
					setFrame(new ModifyAliasFrame(this, obj, index));
					return true;
					}
				else if (op == DELETE) // delete alias
					{
					try
						{
						// A failed removal is ignored; the reload below shows the filer's actual
						// state either way.
						new IfconfigCmdModule(filerManager).removeAlias(obj.parent.cols[0], obj.cols[1]);						}
					catch (Exception e)
						{
						}
					reload();
					return true;
					}
				}
			}

		// map alias entries to their parent interfaces
		if (obj.parent != obj)
			{
			// Any other operation on an alias row is redirected to its parent interface, and that
			// row is selected so the frame and selection agree.
			obj = obj.parent;
			index = lineList.indexOf(obj);
			lineList.select(index);
			}
			
		// pass our operation off to the module level and allow it to do alterations
		// on our objects.
		if (op == MODIFY)
			{
			if (!lockFrame())
				return false;
			setFrame(new ModifyIfFrame(this, obj, index));
			return true;
			}
		else if (op == CREATE)	// add alias
			{
			if (!lockFrame())
				return false;
			setFrame(new AddAliasFrame(this, obj, index));
			return true;
			}
		// Operations not handled here fall back to the single-index handler, which covers reload.
		return Handle(what, index);
		}
	
	public  String listString() { return hdr.listString(); }
	public  String[] listStrings() { return hdr.listStrings(); }
	public  GridBagConstraints[] listConstraints() { return hdr.listConstraints(); }
	}

package com.soltevo.cmd;

import com.soltevo.gui.ListObject;
import com.soltevo.gui.ListOwnerObject;

import java.awt.GridBagConstraints;

/** This is the base class for all module data that is backed up on the Filer.  Each
    line of module data contained in a file on the Filer is represented by a sub-class
    of the LineObject type. The class contains all the data parsed out that individual
    line, plus methods to convert the data to a string that can be written to a file.
    This class implements the ListObject interface, so that all LineObjects can be
    displayed using a generic list renderer. */

public class LineObject implements ListObject {
	
		public String cols[];
		public LineObject parent;
		public ListOwnerObject owner;  // Used by listObject controller to invoke owner object listener (rename like click, etc)

	/**
	 * A LineObject made with no arguments is its own parent, and cols stays null until a subclass
	 * sets it.
	 */
	public LineObject() { parent = this; }
	
	public LineObject(String strs[]) {
			cols = new String[strs.length];
			for ( int i=0; i < strs.length; i++ )
					cols[i] = strs[i];
	}
	
	/** This method will return a standard list-like string of all the data
	    contained in this LineObject.  It assumes that the strings are to be
		separated by spaces.  Note that this is not ready for writing to the filer;
		the fileString method must be used for that purpose. */ 
	public String listString() { return listString(" "); }

	/** This method will return a list-like string of all the
	    data contained in this LineObject.  The strings are separated by
	    the input delimiter. */
	public String listString(String Sep) {
			StringBuffer ls = new StringBuffer("");
			for ( int i=0; i < cols.length; i++ ) {
					if ( i > 0 )
							ls.append(Sep);
					ls.append(cols[i]);
			}
			return ls.toString();
	}
	
	/** This method will return a string of all the
	    data contained in this LineObject. It is the string that
	    needs to be written to the filer. */
	public String fileString() { return listString(); }	// By default, list format is file format

	/**
	 * The internal array itself is returned, so callers that change it also change this object.
	 */
	public String[] listStrings() { return cols; }
	
	/**
	 * Produces one left-anchored, single-width constraint for each column.
	 */
	GridBagConstraints[] CreateConstraints(int count) {
			GridBagConstraints gb[] = new GridBagConstraints[count];
			for ( int i=0; i < gb.length; i++ ){
					gb[i] = new GridBagConstraints();
					gb[i].anchor = GridBagConstraints.WEST;
					gb[i].gridwidth = 1;
			}
			return gb;
	}
	public GridBagConstraints[] listConstraints() {
			return CreateConstraints(cols.length);
	}
	
//
// ListObject interface
//
	
	public long Supports() {
			// This bit is always set, whatever the owner supports, and the owner's bits are ORed
			// into it.
			long Ret = DELETE;
			if ( owner != null )
					Ret |= owner.Supports(this);
			return Ret;
	}

	public boolean Supports(long How) {
			// This is true if any one of the requested bits is supported, not only when all are.
			if ( (How & Supports()) == 0 )
					return false;
			 else return true;
	}
	
	// Forwards the action to the owner; any failure, including a missing owner, counts as handled.
	public boolean Handle(long How, int Opcode) {
			try {
				// With no owner, the NullPointerException ends up in the catch below and true is
				// returned.
				return owner.Handle(How,this,Opcode);
			}
			catch ( Exception e ) {
				return true;
			}
	}
}

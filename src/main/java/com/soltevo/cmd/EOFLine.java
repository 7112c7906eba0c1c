package com.soltevo.cmd;

/*****************************************************************************************************************\
* Class:	EOFLine
* Purpose:	Marker object placed after the last line of a file's line list, so the end of the
*			stored objects can be detected.
\*****************************************************************************************************************/
public class EOFLine extends LineObject
{
	public EOFLine()
	{
		// One empty column so code reading cols[0] on the end marker does not fail.
		cols = new String[] {""};
	}
	
	// need to override the base object's support to disallow most things
	public long Supports()		{ if (owner != null) { return CREATE | NOFILE | owner.Supports(); } return CREATE | NOFILE; } ;
	/**
	 * Reports support if any requested bit is present, not all of them.
	 */
	public boolean Supports(long desired) { if ((desired & Supports()) == 0) return false; return true; } ;
}

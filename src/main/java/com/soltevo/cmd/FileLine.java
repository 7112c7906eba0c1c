package com.soltevo.cmd;

// A line of a filer file as shown to the user
public abstract class FileLine
{
	// A FileLine object knows how to list itself off to a string & store itself to a file (reversible translation)
	public abstract String listString();
	/**
	 * Must produce text that reads back into the same line.
	 */
	public abstract String fileString();
}

package com.soltevo.console;

// a utility class to hold top-level directory parent components in a tree.
class FilerTaskDir {
	/**
	 * Name of this directory node and of its parent in the tree.
	 */
	String name;
	String parent;
	
	public FilerTaskDir(String name, String parent) {
		this.name = name;
		this.parent = parent;
	}
}

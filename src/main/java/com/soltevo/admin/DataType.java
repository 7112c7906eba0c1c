/*
 * A name tagged as DIR or ITEM; the constructor takes the type first.
 */
package com.soltevo.admin;

class DataType {
	public String name;
	public int type;

	public final static int DIR = 0;
	public final static int ITEM = 1;

	public DataType(int dirtype, String dirname) {
		this.name = dirname;
		this.type = dirtype;
	}
}

/*
 * A StringTokenizer with one token of lookahead: peekToken holds the next token, and nextToken and
 * hasMoreTokens serve it before reading further.
 */
package com.soltevo.cmd;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public
class CmdStringTokenizer extends StringTokenizer {

	public
	CmdStringTokenizer(String str){
		super(str);
	}

	String peekt = null;
	public
	CmdStringTokenizer(String str, String delim){
		super(str, delim);
	}

	public
	boolean hasMoreTokens() {
		if(peekt==null && !super.hasMoreTokens()) return false;
		return true;
	}

	public
	String nextToken() {
		String tmp;
		if(peekt==null) return super.nextToken();
		tmp = peekt;
		peekt = null;
		return tmp;
	}

	public
	String peekToken() {
		if(peekt==null) peekt = super.nextToken();
		return peekt;
	}

    public String nextToken(int i) throws NoSuchElementException {
      // Discards i-1 tokens and returns the next, e.g. nextToken(3) on 'cifs setup -w' gives '-w'.
      for(;--i>0;) nextToken();
      return nextToken();
    }
}

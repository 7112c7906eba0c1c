/*
 * Splits one string with a cursor: next returns the text up to the next delimiter and moves i past
 * it, and remaining returns everything from i onward.
 */
package com.soltevo.cmd;

public class StrTok {
    int i;
    String str;

    public StrTok(String s) {
	str = s;
	i = 0;
    }

    public String next(String delims){ return next(delims,true);}

    /**
     * When outerList is false, exactly one delimiter is skipped, so empty fields survive: "a,,b"
     * yields "a", "", "b". When it is true, a run of delimiters is skipped as one.
     */
    public String next(String delims, boolean outerList) {
	try {
	    int j;
	    if (i >= str.length()) return null;
	    for (j = i; j < str.length() && delims.indexOf(str.charAt(j))<0; j++) ;
	    String s = str.substring(i,j);
	    i = j;
	    if (outerList==true)
		while (i < str.length() && delims.indexOf(str.charAt(i)) >= 0) i++;
	    else if (i < str.length()) i++;
	    return s;
	} catch (Exception e) {
	    return "";
	}
    }

    public String remaining() {
	if (i>= str.length()) return "";
	return str.substring(i);
    }

    // Find a comment (#) and remove from source
    public String getComment() {
	int idx = str.indexOf("#");
	if (idx < 0) return null;
	String result = str.substring(idx);
	str = str.substring(0,idx).trim();
	return result;
    }

}

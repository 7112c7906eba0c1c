package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.gui.ConfirmFrame;

import java.applet.Applet;

/**
 * Base for list-row dialogs: keeps the row and its list index, and offers static input checks.
 */
public abstract class ListConfirmFrame extends ConfirmFrame
{
    int i;
    LineObject lo;

    public ListConfirmFrame(Applet applet, LineObject line, int index)
    {
        super(applet);
        this.i = index;
        this.lo = line;
    }

    public ListConfirmFrame(Applet applet, LineObject line, int index,
                            String helpURL)
    {
        super(applet, helpURL);
        this.i = index;
        this.lo = line;
    }

    /**
     * Inserts at the stored index, marks the list modified and selects the new row.
     */
    public void HandleOK(LineObject line)
    {
        FilerListUIApplet filerListUIApplet;

        filerListUIApplet = (FilerListUIApplet) applet;
        filerListUIApplet.lineList.insertItem(line, i);
        filerListUIApplet.setModified(true);
        filerListUIApplet.select(i);
    }

    public void dispose()
    {
        ((FilerListUIApplet) applet).setFrame(null);
        super.dispose();
    }

    /**
     * The whole string " \t\n." is one token; checkPath searches for it as a unit, not per
     * character.
     */
    static String WhiteSpace = new String (" \t\n.");
    static String NumberUnits = new String ("GMKgmk");
    static String LegalIP = new String ("0123456789.");

    /**
     * returns true if and only if the specified string is a reasonable
     * host or device path name.  The
     * string cannot be empty, must start with '/',
     * and must not contain the WhiteSpace string after its first character.
     * @param path the string path
     * @return true if the path is acceptable
     */

    public static boolean checkPath(String path)
    {
	// Callers must pass non-null; empty is rejected first so charAt(0) is safe.
	if (path.length() == 0) {
	    return(false);
	} else if (path.charAt(0) != '/') {
	    return(false);
	} else if (path.indexOf(WhiteSpace) > 0) {
	    return(false);
	} else {
	    return(true);
	}
    }

    /**
     * just do some rudimentary checks to verify comment
     * @param prefix text put in front of any error message.
     * 'Optional'
     * @param comment the comment to check
     * @param max the comment must be shorter than this
     * @return an error message, or "" if the comment is acceptable
     */

    public static String commentCheck(String prefix, String comment, int max)
    {
	// Only non-blank comments need '#'; blank ones still get the length test.
	if (comment.trim().length() > 0 && comment.charAt(0) != '#') {
	    return(prefix + "Comment must begin with a '#'");
	} else if (comment.length() >= max) {
            return(prefix + "Comment is too long");
        }
	return("");
    }

    public static String commentCheck(String prefix, String comment)
    {
        // 99999 in effect lifts the length limit.
        return(commentCheck(prefix, comment, 99999));
    }

    public static boolean checkIP(String ipaddr)
    {
	int pos, octets, thisDot;

	pos = 0;
	octets = 0;
	while (octets < 4) {
	    // Running out of text before four octets, or an empty octet, fails.
	    if (pos >= ipaddr.length()) {
		return(false);
	    } else if (ipaddr.charAt(pos) == '.') {
		return(false);
	    }
	    thisDot = ipaddr.indexOf('.', pos);
	    if (thisDot < 0) {
		thisDot = ipaddr.length();
	    }
	    try {
		// Integer.valueOf accepts a sign, so "+1" parses as 1.
		int octet = Integer.valueOf(ipaddr.substring(pos, thisDot)).intValue();
		if (octet < 0 || octet > 255) {
		    return(false);
		}
		pos = thisDot + 1;
		octets++;
	    } catch (NumberFormatException nfe) {
		return(false);
	    }
	}
	/* anything left after the fourth octet is an error */
	if (pos <= ipaddr.length()) {
	    return(false);
	} else { 
	    return(true);
	}
    }

    /**
     * Adds a no-leading-dot rule; empty input returns false before charAt runs.
     */
    public static boolean checkHost(String host)
    {
	if (checkDomain(host) && host.charAt(0) != '.') {
	    return(true);
	} else {
	    return(false);
	}
    }

    public static boolean checkDomain(String domain)
    {
	if (domain.length() == 0) {
	    return(false);
	}
	/* letters, digits, '.' and '-' only; a trailing dot is rejected */
	for (int i = 0; i < domain.length(); i++) {
	    char one = domain.charAt(i);
	    if ((one >= 'a' && one <= 'z') ||
		(one >= 'A' && one <= 'Z') ||
		(one >= '0' && one <= '9') ||
		one == '.' ||
		one == '-') {
		if (domain.charAt(i) == '.') {
		    if (i == domain.length() - 1) {
			return(false);
		    }
		}
	    } else {
		return(false);
	    }
	}
	return(true);
    }

    public static boolean checkNumber(String number)
    {
	String checkNumber = number;

	if (checkNumber.length() == 0) {
	    return(false);
	}
	// One trailing G, M or K, in either case, is stripped before the integer test, so "10G"
	// passes.
	if (NumberUnits.indexOf(checkNumber.charAt(checkNumber.length() - 1)) >= 0) {
	    checkNumber = checkNumber.substring(0, checkNumber.length() - 1);
	}
	try {
	    Integer.valueOf(checkNumber).intValue();
	} catch (NumberFormatException nfe) {
	    return (false);
 	}
	return(true);
    }

};

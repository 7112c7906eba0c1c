package com.soltevo.util;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** 
* A rendering of a set of name=value pairs (encoded presumably from 
* a web form), which are kept in a hash table keyed on the names.
* <table>
* <tr><td>name<dd><td>: can be anything
* <tr><td>value<dd><td>:can be anything
* <tr><td>encoded-string<dd><td>: cgi-encoded string value for the entire
* collection of 
* name=value pairs, i.e. <br>aaa=bbb&xxx=yyy+yyy&foo=bar<br> is one example.
* </table>
**/

public class Pairs  {     

    /** define constructors that may or may not put data
    * in the pairs, depending on whether encodedString is 
    * specified as null or not.
    **/
    public Pairs() {
        this(null);
    }
    /**
     * A null string gives an empty container.
     */
    public Pairs(String encodedString) {
        if (encodedString != null)  {
            addCGIEncodedValues(encodedString);
        }
    }

    /**
    * The table of pair values.
    **/
    private Hashtable table  = new Hashtable();


    /** Parses an encoded-string and adds name=value pairs
    * to the container. A name without a '=' delimiter is
    * stored with an empty value.
    ***/
    public void addCGIEncodedValues(String encodedString)  {
        StringTokenizer pairs = new StringTokenizer(encodedString,"&");
        while (pairs.hasMoreTokens())  {
            String pair  = pairs.nextToken();
            // Only text up to a second '=' is kept. "a=b=c" stores b under a, and "=x" stores name
            // x with an empty value.
            StringTokenizer pt = new StringTokenizer(pair,"=");
            String name  = null;
            String value = "";
            if (pt.hasMoreTokens()) name = pt.nextToken();
            if (pt.hasMoreTokens()) value= pt.nextToken();
            if (name != null)  {                 
                // Only the value is decoded; the name is stored exactly as given.
                value = decodeCGI(value);
                // store it
                set(name,value);
            }
        }
    }

    /**
    * Set/Replace name/value pair in the pairs object
    ***/
    public void set(String key, String value)  {  
        // Hashtable rejects a null key or value with NullPointerException.
        table.put(key,value);
    }
    
    /** 
    * Get the value corresponding to a name
    **/
    public String get(String key)  {
        // Returns null for a name that is not present.
        return (String)table.get(key);
    }
    
    /**
    * Get an enumeration of the keys (names)
    **/
    public Enumeration getNames()  {       
        return table.keys();
    }
    
    /**
    * Returns the encoded form of this table, for use as
    * a request parameter; i.e. aaa=bbb&xxx=yyy&foo=bar .
    **/
    public String toEncodedString()  {
        return toCgiString(true);
    }
    
    /**
    * Returns the name=value pairs as a simple string with NO
    * cgi-encoding. This is useful for printing.
    **/
    public String toDecodedString()  {
        return toCgiString(false);
    }
    /**
    * Implementation method, handles returning string with
    * or without cgi encodings. 
    **/
    public String toCgiString(boolean encodeIt)  {
        String result = "";
        boolean first = true;      
        // Order follows the Hashtable, not insertion, and names are never encoded.
        Enumeration names = table.keys();                
        while (names.hasMoreElements())  {
            String name = (String) names.nextElement();
            String value = (String)table.get(name);
            if (encodeIt) {
                // Uses the platform default charset and turns spaces into '+'.
                value = URLEncoder.encode(value);
            }
            if (first) {
                result = name + "=" + value;
                first = false;
            } else {
                result = result + "&" + name + "=" + value;
            }
        }
        return result;
    }

    /**
    * Implements cgi unencoding which decodes +'s and %hh's
    **/
    private String decodeCGI(String s)  {
        StringBuffer sb = new StringBuffer();
        int slen = s.length();                                                                                 
        char c;
        int i = 0;
        while (i < slen) {
            c = s.charAt(i++);
            if (c == '+') {
                sb.append(' ');
            } else if (c == '%' && i + 1 < slen) {  // a '%' without two more chars stays as it is
                char c0, c1;
                int i0, i1;
                c0 = s.charAt(i++);
                c1 = s.charAt(i++);
                i0 = hexval(c0);
                i1 = hexval(c1);
                // A bad hex digit counts as 0, so "%G1" decodes to char 1.
                if (i0 < 0) {
                    System.err.println("Bad hex char: " + c0);
                    i0 = 0;
                }
                if (i1 < 0) {
                    System.err.println("Bad hex char: " + c1);
                    i1 = 0;
                }
                // Each %hh yields one char from 0 to 255, so "%C3%A9" becomes two chars, not one.
                c = (char)(i0*16+i1);
                sb.append(c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Encoded form, so debug prints of Pairs show '+' and %hh escapes.
     */
    public String toString()  {
        return toCgiString(true);
    }
    
    /**
     * Accepts either case and returns -1 for anything that is not a hex digit.
     */
    private int hexval(char c)  {
        int result = -1;
        String hexvals = "0123456789abcdef";
        String HEXVALS = "0123456789ABCDEF";
                                                                                                                         
        result = hexvals.indexOf(c);
        if (result < 0) {
            result = HEXVALS.indexOf(c);
        }
        return result;
    }
}

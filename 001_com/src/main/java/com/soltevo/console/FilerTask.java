package com.soltevo.console;

/**
 * A task entry with a label, a target and a kind; type is one of the TASK_ constants, or -1 when
 * typeof did not recognise the name.
 */
public class FilerTask extends FilerItem
{
    String target;
    int type;
    String rest;

    public final static int TASK_CATEGORY = 0;
    public final static int TASK_APPLET   = 1;
    public final static int TASK_URL      = 2;
    
    public FilerTask(String label, String rest, String target, int type)
    {
        super(label);
        this.rest = rest;
        this.target = target;
        this.type = type;
    }

    /**
     * Maps a task kind name to its constant; comparison is case sensitive, so "Applet" yields -1.
     * A null argument throws NullPointerException.
     */
    public static int typeof(String st) {
        if (st.equals("applet")) {
            return TASK_APPLET;
        } else if (st.equals("url")) {
            return TASK_URL;
        } else {
            return -1;
        }
    }

    public String toString() {
        return new StringBuffer("FilerTask(target=")
            .append(target)
            .append(" type=")
            .append(type)
            .append(" label=")
            .append(label)
            .append(" rest=")
            .append(rest)
            .toString();
    }

}

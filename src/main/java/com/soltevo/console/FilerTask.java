package com.soltevo.console;

/**
 * A task entry with a label, a target and a kind; type is one of the TASK_ constants, or -1 when
 * typeof did not recognise the name. For TreeSelectionThread, target is the applet class, rest its
 * help page, and type the applet's kind there (1 or 3 task, 2 config, 5 simple).
 */
public class FilerTask extends FilerItem
{
    String target;
    int type;
    String rest;
    boolean iswindow;	// opens in a frame of its own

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

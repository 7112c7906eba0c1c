/*
 * A read-only text area in a given font whose setText expands tabs to 8-column stops before the
 * text is shown.
 */
package com.soltevo.gui;

import java.awt.Font;
import java.awt.TextArea;
import java.util.StringTokenizer;

public class CmdText extends TextArea
{

    public CmdText(int rows, int columns, Font font) {
        super(rows, columns);
        setFont(font);
        setEditable(false);
    }

    public void setText(String txt) {
        super.setText(expandTabs(txt));
    }

    /**
     * Each line is rebuilt on its own, so tab stops restart at every line and each line gains a
     * trailing \n. StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\n\tb"
     * becomes "a\n" plus 8 spaces and "b\n". Text without tabs is returned unchanged.
     */
    String expandTabs(String s)
    {
        if (s.indexOf('\t') == -1) {
            return s;
        } else {
            String result = "";

            StringTokenizer st
                = new StringTokenizer(s, "\n");

            while (st.hasMoreTokens()) {
                String t = st.nextToken();
                String r = "";
                for (int i = 0; i < t.length(); i++) {
                    if (t.charAt(i) == '\t') {
                        do {
                            r += ' ';
                        } while ((r.length() % 8) != 0);
                    } else {
                        r += t.charAt(i);
                    }
                }
                result += r + "\n";
            }
            
            return result;
        }
    }
    

}

/*
 * A text field that posts an action event when it loses focus, if a key other than Enter was
 * pressed since the last action. Enter produces its own action, which disarms it, so the same edit
 * is not reported twice.
 */
package com.soltevo.gui;

import java.awt.Event;
import java.awt.TextField;

/**
 * TextField that generates an action event when it loses focus
 * after its text was edited.
 */
public class ActionTextField extends TextField {

    public ActionTextField(int width)
    {
        super("", width);
    }

    boolean armed = false;

    public boolean handleEvent(Event e)
    {
        boolean result =  super.handleEvent(e);

        if (e.id == Event.KEY_PRESS)
            if (e.key != '\r')
                armed = true;
        return result;
    }
    
    public boolean lostFocus(Event evt, Object what)
    {
        if (armed) {
            armed = false;
            postEvent(new Event(this, Event.ACTION_EVENT, null));
        }
        return super.lostFocus(evt, what);
    }

    public boolean action(Event evt, Object arg)
    {
        armed = false;
        return super.action(evt, arg);
    }
}

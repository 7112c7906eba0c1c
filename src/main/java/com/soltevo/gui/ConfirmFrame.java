package com.soltevo.gui;

import com.soltevo.admin.FilerTaskUIApplet;
import com.soltevo.cmd.CmdParserException;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;

/**
 * A dialog base class giving all our dialogs a consistent
 * interface with OK, Cancel and Revert buttons.
 * An OK handler may throw a CmdParserException; its message
 * is then shown to the user and the dialog stays open. Other
 * exceptions are ignored and the dialog is disposed.
 */
public abstract class ConfirmFrame extends Frame {

    // Some useful Constraint Objects we might want to use routinely
    public final static Font labelFont = new Font("Courier",Font.BOLD,12);
    public final static Font fieldFont = new Font("Courier",Font.PLAIN,12);

    /**
     * Shared constraint objects; GridBagLayout copies constraints when set, so all callers can
     * reuse them.
     */
    public final static GridBagConstraints cLeft = new GridBagConstraints();
    static {
	cLeft.anchor = GridBagConstraints.WEST;
    }
    public final static GridBagConstraints cRight = new GridBagConstraints();
    static {
	cRight.anchor = GridBagConstraints.EAST;
    }

    public final static GridBagConstraints cRemainder = new GridBagConstraints();
    static {
	cRemainder.anchor = GridBagConstraints.WEST;
	cRemainder.gridwidth = GridBagConstraints.REMAINDER;
    }

    protected Applet applet;

    Button okButton;
    Button cancelButton;
    Button revertButton;
    Button helpButton;
    String okLabel;
    String cancelLabel;
    String revertLabel;

    /**
     * Replaced by every public constructor.
     */
    String helpToken = new String();
    Panel panel;
    Color bgcolor = Color.lightGray;

    FilerTaskUIApplet taskapp;
    /**
     * Cleared on the first paint or update, after the window has its real size.
     */
    boolean first = true;

    void addButtons() {
	// Buttons are added once, on the first pack or show, under whatever the subclass has added by
	// then.
	if (okButton != null)
	    return;		// Already Have Buttons
	
	Label s0;
	// An empty full-row label ends the last content row so the buttons start a new one.
	panel.add(s0 = new Label(""));
	GridBagLayout gb = (GridBagLayout) panel.getLayout();
	gb.setConstraints(s0,cRemainder);
	GridBagConstraints cButton = new GridBagConstraints();
	// Equal weights spread the spacers and buttons evenly across the width.
	cButton.weightx = 1.0;

	// add spaces on either side of the buttons

	Label s1;
	panel.add(s1 = new Label("    "));
	gb.setConstraints(s1, cButton);

	// A null label omits that button, and action() then never matches it.
	if (okLabel != null) {
	    panel.add(okButton = new Button(okLabel));
	    gb.setConstraints(okButton, cButton);
	}
	
	if (cancelLabel != null) {
	    panel.add(cancelButton = new Button(cancelLabel));
	    gb.setConstraints(cancelButton, cButton);
	}

	if (revertLabel != null) {
	    panel.add(revertButton = new Button(revertLabel));
	    gb.setConstraints(revertButton, cButton);
	}

	Label s2;
	panel.add(s2 = new Label("    "));
	gb.setConstraints(s2, cButton);

    }

    public void pack() {
       addButtons();
       super.pack();
    }
 
    public void show() {
       addButtons();
       super.show();
    }

    public ConfirmFrame(Applet applet, String helpToken) {
      // Help goes to the given token instead of the default page.
      this("OK","Cancel","Revert",applet);
      this.helpToken = helpToken;
    }

    public ConfirmFrame(Applet applet){
       this("OK","Cancel","Revert",applet);
       this.helpToken = "dialog.html";
    }

    /**
     * Create a Dialog which has a panel to hold its components
     * bag-layed out.  OK, Cancel, and Revert buttons are added
     * below the panel's contents when the dialog is packed or
     * shown.  The first three arguments are the button labels.
     */

    public ConfirmFrame(String okText, String cancelText, String revertText, Applet applet) {
	setBackground(bgcolor);
	okLabel = okText;
	cancelLabel = cancelText;
	revertLabel = revertText;

	panel = new Panel();
 	panel.setBackground(bgcolor);
	GridBagLayout layout = new GridBagLayout();
	panel.setLayout(layout);

	setLayout(new BorderLayout());
	add("North", new Label(""));
	add("South", new Label(""));
	add("East", new Label(""));
	add("West", new Label(""));

	add("Center",panel);
	this.applet = applet;
	// taskapp stays null for other applets; OK with invalid input or a failing HandleOK then
	// throws NullPointerException in action.
	if(applet instanceof FilerTaskUIApplet) {
	   taskapp = (FilerTaskUIApplet) applet;
	}
    }

    private void checkFirst() {
	if (first) {
	    // Centres by the size at first paint, which by then reflects pack.
	    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension dialogsize = size();
	    move((screensize.width - dialogsize.width) / 2, (screensize.height - dialogsize.height) / 2);
	    first = false;
	}
    }

    public void paint(Graphics g) {
	checkFirst();
	super.paint(g);
    }

    public void update(Graphics g) {
	checkFirst();
	super.update(g);
    }

    /** 
     * Return the GridBagLayout of this frame's field panel.
     */

    public GridBagLayout getGBL() {
	// The frame itself has the BorderLayout set in the constructor; the GridBagLayout belongs to
	// panel.
	return (GridBagLayout)panel.getLayout();
    }

    /**
     * Handle handle routine window-system Events
     */
    public boolean handleEvent(Event e) {
	// Only this frame's own close event disposes it, not events from child windows.
	if ((e.id == Event.WINDOW_DESTROY) &&
	    (this == e.target))
 	{	  
	    dispose();
        }

        return super.handleEvent(e);
    }


    /** HandleOK
     * called from action to process OK event before dispose.
     * If a CmdParserException is thrown, its message is shown
     * and the dialog is not disposed.
     */

    public abstract void HandleOK()
      throws Exception;

    /**
     * Should return a string describing objections to any
     * illegal fields or else an empty string.
     */
    public abstract String checkInput();

    /**
     * Called for Revert; the dialog stays open.
     */
    public abstract void HandleRevert();

    /**
     * a very important simplifying method
     * ANY SUBCLASSED BUTTONS ARE INTERCEPTED before this method
     */

     public boolean action(Event evt, Object arg) {

	if (evt.target == cancelButton) {
            dispose();
        } else if (evt.target == revertButton) {
	    HandleRevert();
        } else if (evt.target == okButton) {
	    String errString;
	    errString = checkInput();
	    // checkInput must return a non-null string; null throws NullPointerException.
	    if(errString.length() > 0) {
	      // Validation errors keep the dialog open and alert over it.
	      taskapp.dialogManager.poseAlert(errString,this);
	      return false;   // don't dispose if errors
	    } else {
	      try {
	 	HandleOK();   // or else allow handleOK to throw
	      } catch (CmdParserException x) {
		// Parser errors keep the dialog open so the user can correct input.
		taskapp.dialogManager.poseAlert(x.getMessage());
                return false;
              } catch (Exception x) {
		// Any other failure is shown too, and the dialog stays open.
		taskapp.dialogManager.poseAlert(x.getMessage());
		return false;
	      }

	    }

	    dispose();
	} 
	// Always false, so the event also reaches the parent.
	return false;
    }

    /**
     * more convenience methods.
     */

    public Component add(Component c, GridBagConstraints cs){
	((GridBagLayout) panel.getLayout()).setConstraints(c,cs);
	panel.add(c);
	return c;
    }

    // public methods for convenience

    public Label addLabel(String text, GridBagConstraints cs){
	Label label =  new Label(text);
	return (Label)add(label, cs);
    }

    public TextField addTextField(int cols, GridBagConstraints cs){
      // Posts an action when focus leaves after an edit, as well as on Enter.
      TextField tf = new ActionTextField(cols);
      return (TextField)add(tf, cs);
    }

    public Button addButton(String text, GridBagConstraints cs){
	Button b = new Button(text);
	return (Button)add(b, cs);
    }

    public Checkbox addCheckbox(String text, GridBagConstraints cs){
	Checkbox cb = new Checkbox(text);
	return (Checkbox)add(cb, cs);
    }

    public Choice addChoice(GridBagConstraints cs){
	Choice c = new Choice();
	return (Choice)add(c, cs);
    }

    /**
     * layout -- put dialog in center of screen
     */

    public void layout() {
        // Centres again on every layout, so the user cannot keep the window elsewhere after a
        // re-layout.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogsize = size();
        move((screensize.width - dialogsize.width) / 2, (screensize.height - dialogsize.height) / 2);
        super.layout();
    }


}

package com.soltevo.admin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * A container with a GridBagLayout, that elaborates on the functionality of
 * GridBag.
 * 
 * <p>addToFields(Component field, GridBagConstraints gbc) will add a Component
 * to the panel, honoring its GridBag constraints, and adds the Component to
 * the list of automatically-loaded settings if it is of the Setting interface.
 * You should not add Label's or Button's or other "cosmetic" components. Use
 * this method to add TextField's and Slider's and so forth. </p>
 * <p>This method is appropriate for special-needs only. In the
 * common case, addLabeledField() does all of the work for you.</p>
 *
 * <p>addLabeledField() will add a Component field to the panel, with an
 * optional preceding Label, and an optional trailing Label.  The trailing
 * Label is often useful for displaying units -- seconds, for example.</p>
 *
 * <p>addNonField() will add any Component, usually a kind of cosmetic
 * Component like a Label or Button, to the panel.  Use this for anything you
 * don't want automatically loaded with values through this class.</p>
 *
 * <p>loadValues() preloads and then loads the values of all of the
 * automatically-loaded Settings from the filer.</p>
 *
 * @see Setting
 * @see FilerManager
 */
public class SettingsPanel extends Panel {

    /**
     * fillX values for addLabeledField; they decide how a label, field and trailing label share a
     * row.
     */
    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;
    public final static int NONE = 2;

    FilerTaskUIApplet applet;
    GridBagLayout gridBag;

    /**
     * Only these components are loaded by loadValues, in the order they were added.
     */
    Vector settings; // components implementing Setting

    /**
     * Constructs a SettingsPanel which lives in an Applet with the given
     * FilerTaskUIApplet applet.
     *
     * <p>SettingsPanel uses the applet's FilerManager and DialogManager with
     * its Settings.</p>
     *
     * @see FilerManager
     * @see DialogManager
     */
    public SettingsPanel(FilerTaskUIApplet applet) {
        this.applet = applet;
        gridBag = new GridBagLayout();
        setLayout(gridBag);
        settings = new Vector();
    }

    /**
     * Adds Component to the panel layout using the given GridBagConstraints.
     *
     * <p>If the Component implements Setting, then the Compontent's values
     * will be loaded by the loadValues() invocation.</p>
     *
     * @see Setting
     * @see GridBagConstraints
     * @see SettingsPanel#loadValues
     */
    public void addToFields(Component field,
                            GridBagConstraints gbc) {

        gridBag.setConstraints(field, gbc);
        add(field);

        addFieldElements(field);
    }

    /**
     * Adds the label-field pair to the panel.
     *
     * <p><code>addLabeledField(label, field, trailing, fillX, auth)</code>is
     * short-hand for <code>addLabeledField(label, field, trailing, fillX,
     * 1, auth)</code>.</p>
     *
     * @see SettingsPanel#addLabeledField(String, int, Component, String,
     * int,int, String)
     * @see SettingsPanel#addLabeledField(String, Component, String, int,int,
     * String)
     */
    public void addLabeledField(String label,
                                Component field,
                                String trailing,
                                int fillX,
                                String auth) {

        addLabeledField(label, field, trailing, fillX, 1, auth);
    }

    /**
     * Adds the label-field pair to the panel.
     *
     * <p><code>addLabeledField(label, labelJust, field, trailing, fillX,
     * auth)</code> is short-hand for <code>addLabeledField(label, labelJust,
     * field, trailing, fillX, 1, auth)</code>.</p>
     *
     * @see SettingsPanel#addLabeledField(String, int, Component,String,int,
     * int, String)
     * @see SettingsPanel#addLabeledField(String, Component, String,int,int,
     * String)
     */
    public void addLabeledField(String label,
                                int labelJust,
                                Component field,
                                String trailing,
                                int fillX,
                                String auth) {

        addLabeledField(label, labelJust, field, trailing, fillX, 1, auth);
    }

    /**
     * Adds the label-field pair to the panel.
     *
     * <p>If label is not null, a Label with the given text is added first,
     * right-justified.  Then the field is added, anchored west and displayed
     * in the plain fixed font.  A trailing Label follows when fillX is
     * HORIZONTAL or the trailing text is not empty.</p>
     *
     * <p><code>addLabeledField(label, field, trailing, fillX, fillY,
     * auth)</code> is short-hand for <code>addLabeledField(label,
     * Label.RIGHT, field, trailing, fillX, fillY, auth)</code>.</p>
     *
     * @see SettingsPanel#addLabeledField(String, Component, String, int,
     * String)
     *
     * @param label The label to the left of the field, or null for none.
     * @param field The Component.
     * @param trailing The trailing text for the Component.
     * @param fillX HORIZONTAL always adds the trailing Label and ends the row
     * after it; VERTICAL puts the label on a row of its own and lets the
     * field end its row; NONE leaves the row open after the trailing Label.
     * @param fillY The number of rows the field spans.
     * @param auth Not used.
     */

    public void addLabeledField(String label,
                                Component field,
                                String trailing,
                                int fillX,
                                int fillY,
                                String auth) {
        addLabeledField(label, Label.RIGHT, field, trailing, fillX, fillY,
                        auth);
    }

    public void addLabeledField(String label,
                                int labelJust,
                                Component field,
                                String trailing,
                                int fillX,
                                int fillY,
                                String auth) {
        GridBagConstraints gbc = new GridBagConstraints();

        // Fonts come from the applet's dialog manager, so the applet must be set up before fields
        // are added.
        Font plainFont = applet.dialogManager.getPlainFixedFont();
        Font boldFont = applet.dialogManager.getBoldFixedFont();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Every label and field starts with horizontal fill and 2 pixels of extra height; the
        // branches below change only the anchor and width.
        gbc.ipady = 2;
        /*
         * We need to auto-label.
         */
        if (label != null) {
            Label labelField = new Label(label, labelJust);
            // A centered label is treated as a bold heading. With VERTICAL it takes the whole row;
            // otherwise it is one cell beside the field.
            if (labelJust == Label.CENTER) {
                labelField.setFont(boldFont);

                gbc.anchor = GridBagConstraints.CENTER;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                if (fillX == VERTICAL)
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                else
                    gbc.gridwidth = 1;
                gridBag.setConstraints(labelField, gbc);
                add(labelField);
            }
            else {
                labelField.setFont(plainFont);
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = 1;
                gridBag.setConstraints(labelField, gbc);
                add(labelField);

                // The empty Label ends the label's row, so with VERTICAL the field starts on the
                // next row.
                if (fillX == VERTICAL) {
                    Label rowEnd = new Label("");
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                    gridBag.setConstraints(rowEnd, gbc);
                    add(rowEnd);
                }
            }

        }

        // fillY lets a field span several rows, such as a tall list.
        gbc.gridheight = fillY;

        gbc.anchor = GridBagConstraints.WEST;
        // With VERTICAL the field ends its row, unless trailing text follows; then it takes two
        // cells and the trailing label ends the row. Otherwise the field is one cell. A null
        // trailing throws here.
        gbc.gridwidth = fillX == VERTICAL
            ? (trailing.length() > 0
               ? 2
               : GridBagConstraints.REMAINDER)
            : 1;
        field.setFont(plainFont);
        gridBag.setConstraints(field, gbc);
        add(field);

        // HORIZONTAL always adds a trailing Label, even an empty one, so every row ends the same
        // way. NONE adds one only for non-empty text, without ending the row.
        if (fillX == HORIZONTAL || trailing.length() > 0) {
            Label labelField = new Label(trailing);
            // The trailing label ends the row.
            if (fillX != NONE)
                gbc.gridwidth = GridBagConstraints.REMAINDER;
            else
                gbc.gridwidth = 1;
            gridBag.setConstraints(labelField, gbc);
            add(labelField);
        }

        addFieldElements(field);
    }

    /**
     * This method adds the Component field to the "settings" if it
     * implements Setting, which has the effect of loading the value from the
     * filer.  If field is a Container, its direct children that implement
     * Setting are added as well.
     */
    private void addFieldElements(Component field) {
        // Only the field and its direct children are checked; Settings nested deeper in a
        // Container are not loaded. A field that is both a Setting and a Container holding
        // Settings adds each once.
        if (field instanceof Setting)
            settings.addElement(field);

        if (field instanceof Container) {
            Component[] comps = ((java.awt.Container) field).getComponents();
            for (int i = 0; i<comps.length; i++) {
                Component comp = comps[i];
                if (comp instanceof Setting)
                    settings.addElement(comp);
            }
        }
    }

    /**
     * Adds the field to the panel, spanning gridwidth columns.
     */
    public void addNonField(Component field, int gridwidth) {
        // Non-fields are never added to settings, so loadValues leaves them alone.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridwidth = gridwidth;

        gridBag.setConstraints(field, gbc);
        add(field);
    }

    /**
     * Adds the field to the panel.
     *
     * <p>The field ends the current row.</p>
     */
    public void addNonField(Component field) {
        // The component fills the rest of the row.
        addNonField(field, GridBagConstraints.REMAINDER);
    }

    /**
     * Add an empty Label spanning several columns.
     */
    public void addLabelSpacer(int columns) {
        // An empty Label holding columns open keeps later cells in their columns.
        Label labelField = new Label("");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = columns;
        gridBag.setConstraints(labelField, gbc);
        add(labelField);
    }

    /**
     * Removes only the component from the panel; it does nothing to settings.
     */
    public void removeNonField(Component field) {
        remove(field);
    }


    /**
     * Loads the list of settings with the filer's values.  This method will
     * block on communication with the filer.  The argument is passed on to
     * each Setting's loadValue().
     *
     * @see SettingsPanel
     */
    public void loadValues(boolean force) throws Exception {
        Vector attrs = new Vector();
        Enumeration e = settings.elements();
        while(e.hasMoreElements()) {
            Setting s = (Setting)e.nextElement();
            attrs.addElement(s.attributeName());
        }

        // All attribute names are fetched in one batch first, so each loadValue that follows can
        // use the preloaded values instead of a separate round trip.
        applet.filerManager.preloadValues(attrs);

        e = settings.elements();
        while(e.hasMoreElements()) {
            Setting s = (Setting)e.nextElement();
            // The first Setting that throws stops the loop, and later Settings keep their old
            // values.
            s.loadValue(force);
        }
    }
}

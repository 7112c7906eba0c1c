package com.soltevo.meter;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

//
// Simple Panel with Label on top and a scrollbar on the right.
//
public class ScrollPanel extends Panel {

    Label _label;
    Panel _labelPanel;       // Panel with the Label on top
    Panel _contentPanel;     // Panel with the content to be scrolled
    /**
     * The view panel clips the content panel, so only the part in view shows as the scrollbar
     * moves.
     */
    ViewPanel _viewPanel;    // Panel used to clip the _conentPanel
    Panel _sbPanel;          // Panel with scrollbar
    Scrollbar _scrollbar;    // Scrollbar to move content
    
    /**
     * Order matters: label row first, then view and scrollbar sharing the second row.
     */
    public ScrollPanel() {
	GridBagLayout layout = null;
	
	// set the layout for the ScrollPanel
	layout = new GridBagLayout();
	setLayout(layout);

	addLabelPanel(layout);
	addViewPanel(layout);
	addSBPanel(layout);
    }  // end of ScrollPanel

    void addLabelPanel(GridBagLayout layout) {

	GridBagLayout panelLayout;
	GridBagConstraints c;

	_labelPanel = new Panel();

	// GridBagConstraints for the _labelPanel
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	// REMAINDER puts the label alone on the top row.
	c.gridwidth = GridBagConstraints.REMAINDER;
	layout.setConstraints(_labelPanel, c);

	_label = new Label();

	// GridBagLayout for _labelPanel
	panelLayout = new GridBagLayout();
	_labelPanel.setLayout(panelLayout);

	// GridBagConstraints for the _label
	c = new GridBagConstraints();
	c.anchor=GridBagConstraints.WEST;
	panelLayout.setConstraints(_label, c);

	_labelPanel.add(_label);

	// add _labelPanel to ScrollPanel
	add(_labelPanel);
    }

    void addViewPanel(GridBagLayout layout) {

	GridBagConstraints c;

	_contentPanel = new Panel();

	_viewPanel = new ViewPanel(this);

	// GridBagConstraints for _viewPanel
	c = new GridBagConstraints();
	c.fill=GridBagConstraints.BOTH;
	// Only the view panel grows in both directions; the scrollbar panel grows only vertically.
	c.weightx=1.0;
	c.weighty=1.0;
	layout.setConstraints(_viewPanel, c);

	_viewPanel.add(_contentPanel);

	// add _viewPanel to ScrollPanel
	add(_viewPanel);
    } 

    void addSBPanel(GridBagLayout layout) {

	GridBagLayout panelLayout;
	GridBagConstraints c;

	_sbPanel = new Panel();

	// GridBagConstraints for the _sbPanel
	c = new GridBagConstraints();
	c.fill = GridBagConstraints.VERTICAL;
	c.weighty = 1.0;
	// Ends the second row, so the scrollbar sits at the right of the view.
	c.gridwidth = GridBagConstraints.REMAINDER;
	layout.setConstraints(_sbPanel, c);

	// Value 0, visible amount 20, range 0 to 100; adjustView works in these units.
	_scrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 20, 0, 100);

	// GridBagLayout for _sbPanel
	panelLayout = new GridBagLayout();
	_sbPanel.setLayout(panelLayout); 

	// GridBagConstraints for the _scrollbar
	c = new GridBagConstraints();
	c.fill = GridBagConstraints.VERTICAL;
	c.weighty=1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	panelLayout.setConstraints(_scrollbar, c); 
	
	_sbPanel.add(_scrollbar);

	// add _sbPanel to ScrollPanel
	add(_sbPanel);
    }
	
    /**
     * Scroll events are consumed here after repositioning the view; other events go to the Panel
     * default.
     */
    public boolean handleEvent(Event evt) {

	switch(evt.id) {
	case Event.SCROLL_ABSOLUTE:
	case Event.SCROLL_LINE_UP:
	case Event.SCROLL_LINE_DOWN:
	case Event.SCROLL_PAGE_UP:
	case Event.SCROLL_PAGE_DOWN:
	    // scrollbar was moved so we need to adjust the 
	    // view.
	    _viewPanel.adjustView();
	    return true;

	default:
	    return super.handleEvent(evt);
	}
	
    }
 
     // methods to get at the _label and _panel
    public Label getLabel() {
	return _label;
    }

    /**
     * Callers add their scrolling components to this content panel, not to the ScrollPanel itself.
     */
    public Panel getPanel() {
	return _contentPanel;
    }
}

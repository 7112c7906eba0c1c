package com.soltevo.meter;

import java.awt.Dimension;
import java.awt.Panel;

class ViewPanel extends Panel {
    ScrollPanel _sp;

    ViewPanel(ScrollPanel sp) {
	_sp = sp;
    }

    public void layout() {
	_sp._label.move(0, 0);    
	Dimension cps = _sp._contentPanel.preferredSize();
	Dimension vps = _sp._viewPanel.size();

	int cpw = cps.width;
	int cph = cps.height;
	_sp._contentPanel.resize(cpw, cph);	

	// The scrollbar range covers the content height, with the visible amount equal to the view
	// height.
	_sp._scrollbar.setValues(_sp._scrollbar.getValue(), vps.height,
				 0, cps.height);
    
	_sp._scrollbar.setPageIncrement(vps.height);
	adjustView();
    }

    void adjustView() {
	Dimension cps = _sp._contentPanel.preferredSize();
	int cpw = cps.width;
	int cph = cps.height;

	_sp._contentPanel.resize(cpw, cph);
    
	Dimension vps = _sp._viewPanel.size();
	Dimension cs = _sp._contentPanel.size();
	int min_value = _sp._scrollbar.getMinimum();
	// The value reaches at most the maximum less the visible amount, which shows the bottom.
	int divisor = _sp._scrollbar.getMaximum() - _sp._scrollbar.getVisibleAmount() - min_value;

	// A zero range would divide by zero, so the content is pinned at the top instead.
	if (divisor == 0) {
	    _sp._contentPanel.move(0, 0);
	} else if (vps.height < cs.height) {
	    // The offset is negative and proportional to the scroll position. Content of 300 in a view
	    // of 100 at value 100 of the 200 it can reach gives y = -100.
	    int ypos = ((vps.height - cs.height) *
			(_sp._scrollbar.getValue() - min_value) / divisor);
	    _sp._contentPanel.move(0, ypos);
	    if (!_sp._scrollbar.isVisible()) {
		_sp._scrollbar.show();
		// Revalidates after showing or hiding the scrollbar so the layout adjusts to the changed
		// width.
		_sp.validate();
	    }
	} else {
	    /* no scroll bar needed */
	    _sp._contentPanel.move(0, 0);
	    if (_sp._scrollbar.isVisible()) {
		_sp._scrollbar.hide();
		_sp.validate();
	    }
	}
    }
}

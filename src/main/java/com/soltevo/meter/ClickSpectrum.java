package com.soltevo.meter;

import java.awt.Event;

class ClickSpectrum extends Spectrum
{
    public ClickSpectrum(SpectrumManager	sm,
			 int 			w,
			 int 			h)
    {
        // Vertical orientation; a click anywhere opens a new 600 by 250 volume pop-up window.
        super(VERTICAL);
        _sm = sm;
        resize(w, h);
    }
    
    public boolean mouseUp(Event event, int x, int y) 
    {
        // Each click opens another window; earlier ones are not reused.
        VolumeFrame popupFrame = new VolumeFrame(_sm, "Usage by Volume");
        popupFrame.addItems();
        popupFrame.resize(600, 250);
        popupFrame.show();
        return true;
    }

    SpectrumManager	_sm;
}

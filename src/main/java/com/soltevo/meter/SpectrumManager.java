/*
 * Builds a bar spectrum with two ruler panels and a label, and refreshes it from a filer's volume
 * usage. updateContents fetches the usage, turns it into percentages, fits bar spacing and
 * thickness to the widget's current span, hands the values to the spectrum, then passes the same
 * usage vector to every volume frame in _frames.
 */
package com.soltevo.meter;

import com.soltevo.admin.FilerApplet;
import com.soltevo.console.FilerManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class SpectrumManager
{
   FilerApplet _applet;
    ClickSpectrum _spectrum;
    Panel _leftRulerWidget;
    Panel _rightRulerWidget;
    Label _label;			// above spectrum
    
   public final static int MAX_BAR_SPACING = 20;
   public final static int MIN_BAR_SPACING = 1;
   public final static Color DEFAULT_COLOR = Color.black;

    Vector _frames = new Vector();	// array of VolumeFrame
    
   public SpectrumManager(FilerApplet applet, String text,
                             int fixedWidth, int fixedHeight)
   {
      _applet = applet;
      
      _leftRulerWidget = new Panel();
      _rightRulerWidget = new Panel();

      // Until the first updateContents, the bars are centred with spacing 3 and thickness 2.
      _spectrum = new ClickSpectrum(this, fixedWidth, fixedHeight);
      _spectrum.setCenterDisplay(true);
      _spectrum.setBarSpacing(3);
      _spectrum.setBarThickness(2);

      _label = new Label(text, Label.RIGHT);
   }

    public Label getLabel()
    {
	return _label;
    }

    public ClickSpectrum widget()
    {
	return _spectrum;
    }

    public Component leftRulerWidget()
    {
	return _leftRulerWidget;
    }

    public Component rightRulerWidget()
    {
	return _rightRulerWidget;
    }

    public void updateFrames(Vector usageVector)
    {
	VolumeFrame vf;
	for(Enumeration e = _frames.elements(); e.hasMoreElements(); ) {
	    vf = (VolumeFrame)e.nextElement();
	    vf.addItems(usageVector);
	}
    }

    public void closeFrames()
    {
	while(_frames.size() > 0) {
	    VolumeFrame vf = (VolumeFrame)_frames.elementAt(0);
	    vf.closeFrame();		// closeFrame is expected to remove the frame from _frames
	}
    }

   public void updateContents(final FilerManager filerManager)
   {
      try {
	 Vector usageVector = VolumeUsage.getUsageVector(filerManager);
	 int [] values = VolumeUsage.getUsageArray(usageVector);

	int spectrumSpan;		// number of pixels to draw in
	// The current on-screen size is read on every update, so the bars are refit after the widget
	// is resized.
	Dimension d = _spectrum.size();
	if(_spectrum.getOrientation() == Spectrum.HORIZONTAL)
	    spectrumSpan = d.width;
	else
	    spectrumSpan = d.height;

	int spacing;
	if(values.length == 0)
	    spacing = 0;	// avoid divide by zero
	else
	    spacing = spectrumSpan/values.length;

	// The span is split evenly among the values, then clamped to 1..20. For example, 300 pixels
	// and 20 values give 15; with 5 values the 60 is capped at 20; with no values the 0 is raised
	// to 1.
	if(spacing > MAX_BAR_SPACING)
	    spacing = MAX_BAR_SPACING;

	if(spacing < MIN_BAR_SPACING)
	    spacing = MIN_BAR_SPACING;

	// Thickness is three quarters of the spacing, so 15 gives 11. Spacing 1 gives 0, which
	// setBarThickness raises to 1.
	int thickness = spacing * 3 / 4;

	// Spacing is set before thickness. The thickness is never above the spacing, so neither setter
	// has to adjust the other value.
	_spectrum.setBarSpacing(spacing);
	_spectrum.setBarThickness(thickness);

	_spectrum.setData(values);

	updateFrames(usageVector);
      }
      catch(final Exception e) {
      }
   }
}

/*
 * Text label drawn on a Canvas. setFont stores the font and its metrics and resizes the canvas to
 * fit the text. paint draws the text in the foreground colour, or in light grey while disabled.
 */
package com.soltevo.admin;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class NetAppLabel extends Canvas
{
	String _text;
	Font _font;
	FontMetrics _fm;
	boolean _enabled;

	public NetAppLabel ()
	{
		this ("");
	}
	public NetAppLabel (String label)
	{
		_enabled = true;
		_text = label;
		show(true);
	}
	
	public Dimension getPreferredSize ()
	{
		// Falls back to 50x50 until both a font and text are set.
		return (_fm == null || _text == null ? new Dimension (50,50)
		  : new Dimension (_fm.stringWidth (_text), _fm.getHeight ()));
	}

	public Dimension preferredSize ()
	{
		return getPreferredSize();
	}

	public String getText ()
	{
		return _text;
	}

	public void setText (String text)
	{
		_text = text;
	}
	
	public void update (Graphics g)
	{
		super.update (g);
		paint (g);
	}

	public void setFont (Font f)
	{
		_font = f;
		_fm = getFontMetrics (_font);
		resize (_fm.stringWidth(_text), _fm.getHeight());
	}

	public void paintAll (Graphics g)
	{
		super.paintAll (g);
		paint (g);
	}
	
	public void paint(Graphics g)
	{
		super.paint (g);
		bounds ();
		g.setFont (_font);
		if (_enabled)
			g.setColor (getForeground ());
		else
			g.setColor (Color.lightGray);
		// The baseline is placed at the line height minus the maximum descent, so descenders stay
		// inside the canvas. paint needs setFont to have run first, because it reads _fm.
		g.drawString (_text, 0, _fm.getHeight() - _fm.getMaxDescent ());
	}

	public void enable ()
	{
		super.enable ();
		repaint ();
		_enabled = true;
	}

	public void disable ()
	{
		super.disable ();
		repaint ();
		_enabled = false;
	}
}

/*
 * Header strip of the console: a Help button, a filer label or filer choice list, and a task label
 * centred in the strip. The panel paints a white interior framed by a gray border. layout places
 * each child by widths measured in the bold font, and setText re-centres the task label whenever
 * its text changes.
 */
package com.soltevo.console;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

class TopPanel extends Panel
{
/**
 * Border thickness in pixels, also used as the margin for child placement.
 */
final static int inset=3;

FilerConsole _c;
Button _helpbutton;
Label _taskLabel;
Label _filerNameLabel;
Choice _filerChoice;

FontMetrics _fm;

public TopPanel(FilerConsole c)
	{
	_c=c;
	_fm = getFontMetrics(FilerConsole._boldFont);
	setBackground(FVUtil.bgWhite);
	_helpbutton=new FilerConsoleHelpButton(c);
	_helpbutton.setBackground(FVUtil.bgGray);
	_helpbutton.setForeground(Color.black);
	_helpbutton.setLabel("Help");
    _filerChoice=null;
	
	_filerNameLabel= new Label();
	_filerNameLabel.setFont(FilerConsole._boldFont);
	_filerNameLabel.setText("Filer:");
	_filerNameLabel.setBackground(FVUtil.bgWhite);

	_taskLabel = new Label("");
	_taskLabel.setFont(FilerConsole._boldFont);
	_taskLabel.setBackground(FVUtil.bgWhite);
	_taskLabel.setAlignment(Label.CENTER);

	// A comma-separated filer list fills the choice, so "a,b" gives two items; without a list, the
	// label shows the single filer name instead.
	if(_c._multiFiler!=null)
		{
		_filerChoice=new FilerConsoleChoice(c);
		StringTokenizer st=new StringTokenizer(_c._multiFiler,",");
		while(st.hasMoreTokens())
			{
			_filerChoice.addItem(st.nextToken());
			}
		_filerChoice.setBackground(FVUtil.bgGray);
		_filerChoice.setForeground(Color.black);
		add(_filerChoice);
		}
	if(_c._multiFiler==null)
		_filerNameLabel.setText("Filer:  "+_c._filerName);
	add(_helpbutton);
	add(_filerNameLabel);
	add(_taskLabel);

	}

public void setText(String t)
	{
	_taskLabel.setText(t);
	layoutInnerLabel();
	}

/**
 * Fills the interior white, then draws four gray strips inset pixels wide along the edges.
 */
void drawBg(Graphics g)
	{
	Dimension sz=size();
	g.setColor(FVUtil.bgWhite);
    g.fillRect(inset, inset, sz.width - 2*inset, sz.height - 2*inset);
	g.setColor(FVUtil.borderGray);
    g.fillRect(0,0,sz.width,inset);
    g.fillRect(0,0,inset,sz.height);
    g.fillRect(sz.width-inset,0,inset,sz.height);
    g.fillRect(0,sz.height-inset,sz.width,inset);
	}

public void paint(Graphics g)
	{
	drawBg(g);
	super.paint(g);
	}

public void update(Graphics g)
	{
	drawBg(g);
	super.update(g);
	}

void layoutInnerLabel()
	{
	Dimension sz=size();
	String s=_taskLabel.getText();
	// Empty text hides the label rather than giving it a zero width.
	if(s.length()<=0) 
		_taskLabel.hide();
	else
		{
		int w=_fm.stringWidth(s);
    	// Centres the label by its text width: a panel 400 wide with text 100 wide puts it at
    	// x=150.
    	_taskLabel.reshape(sz.width/2-w/2, inset, w, sz.height - 2*inset);
		_taskLabel.show();
		}
	}

public void layout()
	{
	Dimension sz = size();
	// Sizes scale with the width of "x", so the choice begins 9 such widths in and is 8 wide.
	int hww=_fm.stringWidth("x");
	int bw=_fm.stringWidth("  Help  ");
	int bh=sz.height-4*inset;
	layoutInnerLabel();
	if(_filerChoice!=null)
    	_filerChoice.reshape(2*inset+9*hww  , 3*inset, hww*8,bh);
	_helpbutton.reshape(sz.width-bw-2*inset, 2*inset, bw, bh);
	int ww=_fm.stringWidth(_filerNameLabel.getText())+hww;
	_filerNameLabel.reshape(2*inset,inset,ww,sz.height-2*inset);
	}
}

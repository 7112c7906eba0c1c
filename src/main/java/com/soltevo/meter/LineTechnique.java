/*
 * Sends each value to a LineWidget graph, a text label and an optional ScalingAlgorithm. Rulers on
 * both sides match the widget's preferred height and start from the scaler's current scaling
 * value. When the scaler calls rescale, the widget and both rulers receive the new maximum
 * together. dispose must be called when the technique is dropped, so that the scaler stops calling
 * back.
 */
package com.soltevo.meter;

import com.soltevo.gui.LineWidget;
import com.soltevo.gui.RulerWidget;

import java.awt.Color;
import java.awt.Label;

public class LineTechnique implements DisplayTechnique, ScalingCallback {

    // Usually associated with one variable
    protected LineWidget widget_;
    protected Label label_;
    RulerWidget leftRulerWidget_;
    RulerWidget rightRulerWidget_;

    ScalingAlgorithm scaler_ ;
    int scalingIndex_ ;


    private static final long HISTORY_SIZE = 100;

    // Ruler color.
    public static final Color DEFAULT_COLOR = new Color(0, 0, 0);


    /**
     * Leaves every component null. displayValue then returns early, and the accessors return null.
     */
    public LineTechnique() {
	widget_ = null ;
    }

    public LineTechnique( 
			 String label,
			 Color color,
			 int width,
			 int height,
			 ScalingAlgorithm scaler,
			 int scalerIndex) 
    {
        // This constructor reads the scaler's value directly, so it needs a non-null scaler; the
        // long scaling value is cast to int.
        int nuMaxValue = (int)scaler.scalingValue() ;
	widget_ = new LineWidget(
	  nuMaxValue,
	  width,
	  height,
	  color);

	setup( label, scaler, scalerIndex ) ;
    }

    public LineTechnique( 
			 String label,
			 ScalingAlgorithm scaler,
			 int scalerIndex,
                         LineWidget lineWidget ) 
    {
	widget_ = lineWidget ;
	setup( label, scaler, scalerIndex ) ;
    }

    /**
     * Must run after widget_ is set, since the ruler height comes from the widget's preferred
     * size. The initial maximum is read from the scaler, so the scaler must not be null here
     * either.
     */
    protected void setup( 
			 String label,
			 ScalingAlgorithm scaler,
			 int scalerIndex) 
    {
        int nuMaxValue = (int)scaler.scalingValue() ;
        int height = widget_.preferredSize().height ;
	this.leftRulerWidget_ = new RulerWidget(
			nuMaxValue,
			20,
			height,
			DEFAULT_COLOR,
			1,
			false,
			10
			);
    
	this.rightRulerWidget_ = new RulerWidget(
			nuMaxValue,
			40,
			height,
			DEFAULT_COLOR,
			2,
			true, // only on one
			30
			);

	this.label_ = new Label(label, Label.RIGHT);


	this.scaler_ = scaler ;
	this.scalingIndex_ = scalerIndex ;
	if (scaler != null) {
	    scaler_.addCallback( this ) ;
	}
    }


	// clean up when removing interest
	public void dispose() {
	    // Called when interest in this display ends; without it the scaler keeps calling rescale
	    // on this technique.
	    if ( scaler_ != null ) {
	        scaler_.removeCallback( this ) ;
	    }
	}

        ////////////////////////////////////////////////////
        // 	Interface for display elements                //
        ////////////////////////////////////////////////////


    public LineWidget widget() {
	    return widget_;
    }

    public RulerWidget leftRulerWidget() {
	    return leftRulerWidget_;
    }

    public RulerWidget rightRulerWidget() {
	    return rightRulerWidget_;
    }

    public Label label() {
	    return label_ ;
    }

    /**
     * The scaler receives the value under this technique's index before the value is shown as text
     * and plotted, truncated to int.
     */
    public void displayValue(long value) {

        if ((widget_ == null) || (label_ == null))
            return;
    
        if (scaler_ != null) {
	    scaler_.input( scalingIndex_, value ) ;
        }
    
        label_.setText(String.valueOf(value));

        // Set integers
        widget_.Set((int) value);
    }


    /**
     * Text that is not a whole number is ignored and leaves the display unchanged: "42" plots 42,
     * while "4.2" does nothing.
     */
    public void displayString(String valueString) {
        long value ; 

        try {
            value =  Long.parseLong( valueString ) ;
        } 
        catch (NumberFormatException e) {
            return ; }
        catch (Exception e) {
            return ;
        }
        displayValue( value ) ;
    }

        //////////////////////////////////////////////////////////
	// Ordinarily called by scaler_                           //
        //////////////////////////////////////////////////////////
    public void rescale(long limit) {
        int nuMaxValue = (int) limit;
	widget_.setMaxValue( nuMaxValue ) ;
	rightRulerWidget_.setMaxValue(nuMaxValue) ;
	leftRulerWidget_.setMaxValue(nuMaxValue) ;
    }


    /**
     * Clears the graph's history and resets the scaler, if there is one.
     */
    public synchronized void reset() {
        if (widget_ != null) {
            widget_.reset();
        }
	if (scaler_ != null) {
	    scaler_.reset() ;
	}
    }
}

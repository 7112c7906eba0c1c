package com.soltevo.meter;

/**
 * A display target fed by a DisplayVariable. dispose releases it when interest is removed.
 */
public interface DisplayTechnique {
    public void displayValue(long value) ;
    public void displayString(String string) ;
	public void reset() ;
	public void dispose() ; // clean up when removing interest
}

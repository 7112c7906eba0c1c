/*
 * Picks the SnmpSource implementation; the first call to either factory method sets the shared
 * static flag to true, and nothing resets it, so later sources are ApiSnmpSource while isUsingApi
 * reports false only before that first call.
 */
package com.soltevo.snmp;

import com.soltevo.console.FilerManager;

public class SnmpSourceSwitch {

    private static boolean _first = true;

    private static boolean _usingApi = false; 
	
    /**
     * Return true if the API is being used.
     */
    public static boolean isUsingApi() {
        return _usingApi;
    }
    private static void checkFirst() {
        if (!_first) {
            return;
        }
        _first = false;
        _usingApi = true;
    }

    public static SnmpSource newSnmpSource(FilerManager manager) {
        checkFirst();
        if (_usingApi) { 
            return new ApiSnmpSource(manager);
        } else {
            return new RealSnmpSource(manager);
        }		 
    }
	
	public static SnmpSource copySnmpSource(SnmpSource source) {
		checkFirst();
        if (source instanceof ApiSnmpSource) {
            return new ApiSnmpSource((ApiSnmpSource)source);
        } else {
			// Any source that is not an ApiSnmpSource must be a RealSnmpSource, or this cast
			// throws ClassCastException.
			return new RealSnmpSource((RealSnmpSource)source);
		}
	}
}

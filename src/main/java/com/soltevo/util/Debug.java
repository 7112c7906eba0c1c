/*
 * Holds global switches that other code reads, such as AppApi tracing while isOn is true; println
 * writes to standard output whatever the flags say.
 */
package com.soltevo.util;

public  class Debug {  
    public static boolean isOn             = false;           
    public static boolean isStackTracingOn = false;           
                
    public static void println(String msg) {                              
        System.out.println(msg);
    }                               
}

package com.zallarix.util.debug;

/**
 * Values the debug build's login screen lets a tester set.
 */
public class DebugSettings {

    /** The count entered in the debug field of the login screen (0 when none was). */
    public static int count;
}

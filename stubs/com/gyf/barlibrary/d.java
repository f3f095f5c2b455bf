package com.gyf.barlibrary;

/**
 * Replacement for the shrunk copy of ImmersionBar (not served): callers reach ImmersionBar's
 * static a(Activity) through this name.
 */
public final class d extends ImmersionBar {

    private d() {
        super(null);
    }
}

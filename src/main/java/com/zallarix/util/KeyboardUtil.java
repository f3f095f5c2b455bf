/*
 * Forwards each call to InputMethodUtil, so the calls share its one shown flag and its null
 * checks; showKeyboard and hideKeyboard are the same calls as showSoftInput and hideSoftInput.
 */
package com.zallarix.util;

import android.app.Activity;
import android.view.View;

/**
 * The soft keyboard calls of the editors; see {@link InputMethodUtil}.
 */
public class KeyboardUtil {

    public static void showSoftInput(View view) {
        InputMethodUtil.showSoftInput(view);
    }

    /**
     * Uses SHOW_FORCED, so the keyboard stays until hidden explicitly.
     */
    public static void forceShowSoftInput(View view) {
        InputMethodUtil.forceShowSoftInput(view);
    }

    public static void showKeyboard(View view) {
        InputMethodUtil.showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodUtil.hideSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodUtil.hideSoftInput(view);
    }

    public static void hideActivitySoftInput(Activity activity) {
        InputMethodUtil.hideSoftInput(activity);
    }
}

package com.zallarix.util;

import android.view.View;

/**
 * The keyboard of a screen's main input: back when the screen comes back, away when it pauses.
 */
public class InputUtil {

    public static void onViewResumed(View input) {
        InputMethodUtil.showSoftInputDelayed(input);
    }

    public static void onViewPaused(View input) {
        InputMethodUtil.hideSoftInput(input);
    }
}

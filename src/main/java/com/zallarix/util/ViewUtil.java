package com.zallarix.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * Focus and set-up of views.
 */
public class ViewUtil {

    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /** Makes view focusable in touch mode and gives it the focus. */
    public static boolean requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return view.requestFocus();
    }

    public static void showSoftInput(View view) {
        InputMethodUtil.showSoftInput(view);
    }

    /**
     * Readies a grid or list nested in a scrolling page: it takes no focus (so the page does not
     * jump to it) and draws no selector.
     */
    public static void prepareView(View view) {
        view.setFocusable(false);
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelector(android.R.color.transparent);
        }
    }
}

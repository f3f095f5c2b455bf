/*
 * Every show and hide goes through the InputMethodManager of the view's context and updates one
 * static flag, so isSoftInputShown reports what this class last asked for, not what the screen
 * shows. Delayed shows are posted to a main-thread handler, and release drops them and clears the
 * flag. The other names only forward to showSoftInput or to the two hideSoftInput overloads.
 */
package com.zallarix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and remembers whether this class last showed or hid it.
 */
public class InputMethodUtil {

    /** Delay before a delayed show, so the view is laid out and focusable. */
    private static final long SHOW_DELAY_MS = 300;

    /**
     * Shared by all callers; release clears everything posted on it, which in this class is only
     * delayed shows.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Only main-thread code touches this flag in the shown calls, since delayed shows also run on
     * the main looper.
     */
    private static boolean sSoftInputShown;

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The input method manager shows the keyboard only for the focused view, so focus is
        // requested first.
        view.requestFocus();
        InputMethodManager imm = getManager(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            // The flag records the request, not the result; it stays false only when no manager
            // was found.
            sSoftInputShown = true;
        }
    }

    public static void forceShowSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = getManager(view.getContext());
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, unlike the implicit
            // request above.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            sSoftInputShown = true;
        }
    }

    public static void showSoftInputDelayed(final View view) {
        // Each call posts another runnable, and a later call does not replace an earlier one. Only
        // release removes them, before the view's screen is gone.
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, SHOW_DELAY_MS);
    }

    public static void openSoftInput(View view) {
        showSoftInput(view);
    }

    public static void showSoftKeyBoard(View view) {
        showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getManager(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The flag is cleared even when no manager was found, so a hide always reads as hidden.
        sSoftInputShown = false;
    }

    /**
     * Hides the keyboard of the activity's focused view (or of its window when nothing has focus).
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the whole window's
            // keyboard be hidden.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void closeSoftInput(View view) {
        hideSoftInput(view);
    }

    public static void hideActivitySoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyBoard(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isSoftInputShown() {
        return sSoftInputShown;
    }

    /**
     * Drops a pending delayed show, so it can't reach a view of a destroyed screen.
     */
    public static void release() {
        sHandler.removeCallbacksAndMessages(null);
        sSoftInputShown = false;
    }
}

/*
 * Every public method funnels into the private showToast. That method drops empty text, moves
 * itself to the main thread, and builds a custom view: white text on a rounded, translucent black
 * box, with an optional icon above it. It cancels the previous toast and remembers the new one in
 * sToast, so only one is visible at a time. Duration is short unless a long variant is used, and
 * position is the system default unless centering is asked for.
 */
package com.zallarix.widget.util;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the app's short messages as toasts. One toast is shown at a time: a new message replaces
 * the one on screen. Calls without a context use the application; calls from another thread are
 * posted to the main thread.
 */
public class ToastUtil {

    /**
     * Holds the toast shown last. showToast reads and writes it only on the main thread, and
     * cancel clears it.
     */
    private static Toast sToast;
    /**
     * Bound to the main looper, so runnables posted here run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /**
     * Prefers the application context, falling back to the given one if it has none. With no
     * context, it asks the framework for the current application, which can be null; showToast
     * then shows nothing.
     */
    private static Context appContext(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return ActivityThread.currentApplication();
    }

    /**
     * Shows text with an optional icon above it, for the given duration and gravity (0 keeps the
     * system default position).
     */
    private static void showToast(final Context context, final CharSequence text, final int iconResId,
                                  final int duration, final int gravity) {
        // Null or empty text returns before any thread hop, so nothing is posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // From another thread, the same arguments are re-posted to the main thread and the call
        // returns at once; the toast appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, iconResId, duration, gravity);
                }
            });
            return;
        }
        Context app = appContext(context);
        if (app == null) {
            return;
        }
        // Cancelling first keeps at most one toast on screen.
        cancel();
        Toast toast = new Toast(app);
        TextView textView = new TextView(app);
        // 12 dp in pixels. At density 3.0 this is 36 px side padding, and 18 px for the vertical
        // padding, corner radius and icon gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, app.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the box is about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        textView.setBackground(background);
        textView.setText(text);
        if (iconResId != 0) {
            // The icon goes in the top slot, above the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            textView.setCompoundDrawablePadding(padding / 2);
        }
        toast.setView(textView);
        toast.setDuration(duration);
        // Gravity 0 keeps the system's default placement; otherwise the toast is placed with no x
        // or y offset.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        // Stored before show, so the next call can cancel this toast.
        sToast = toast;
        toast.show();
    }

    /** Hides the toast on screen, if any. */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * Without a context, this relies on the fallback in appContext.
     */
    public static void show(String text) {
        showToast(null, text, 0, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Context context, String text) {
        showToast(context, text, 0, Toast.LENGTH_SHORT, 0);
    }

    /** Text with an icon resource shown above it. */
    public static void show(String text, Context context, int iconResId) {
        showToast(context, text, iconResId, Toast.LENGTH_SHORT, 0);
    }

    /**
     * These named variants only forward to show, and up to showShort, despite names such as error
     * or success, none changes the look or the short duration.
     */
    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(String text, Context context, int iconResId) {
        show(text, context, iconResId);
    }

    public static void showWithIcon(String text, Context context, int iconResId) {
        show(text, context, iconResId);
    }

    public static void showIconToast(String text, Context context, int iconResId) {
        show(text, context, iconResId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showTip(Context context, String text) {
        show(context, text);
    }

    public static void showTipIn(Context context, String text) {
        show(context, text);
    }

    public static void showInContext(Context context, String text) {
        show(context, text);
    }

    public static void showWithContext(Context context, String text) {
        show(context, text);
    }

    public static void showToastWithContext(Context context, String text) {
        show(context, text);
    }

    public static void showGlobal(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showHint(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showAlert(Context context, String text) {
        show(context, text);
    }

    public static void showShort(Context context, String text) {
        show(context, text);
    }

    public static void showLong(Context context, String text) {
        // Only this method and its alias showLongToast use the long duration.
        showToast(context, text, 0, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToast(Context context, String text) {
        showLong(context, text);
    }

    /** Shown in the middle of the screen. */
    public static void showCenter(Context context, String text) {
        showToast(context, text, 0, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Shows text for the given duration (a Toast duration constant); centered shows it in the
     * middle of the screen.
     */
    public static void show(Context context, String text, int duration, boolean centered) {
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT; passing 5000, for example,
        // still gives a short toast.
        showToast(context, text, 0, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT,
                centered ? Gravity.CENTER : 0);
    }
}

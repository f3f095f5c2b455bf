package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and dp/sp conversions. Reads the display metrics of the system resources, so it
 * needs no context and works before the application is created.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return Math.round(dp2pxPrecise(dp));
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /** dp to px without rounding. */
    public static float dp2pxPrecise(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    /** dp to px, the fraction cut off. */
    public static int dp2pxTruncated(float dp) {
        return (int) dp2pxPrecise(dp);
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The shorter side of the screen, the width in portrait whatever the orientation is now. */
    public static int getShorterSide() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    /** The longer side of the screen, the height in portrait whatever the orientation is now. */
    public static int getLongerSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /** Height of the status bar, 0 if the system declares none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

package com.zallarix.lib.showlargeimage.showimage;

/**
 * The screen helpers under the names some callers use; all of them are {@link ScreenUtils}.
 */
public class DisplayUtil extends ScreenUtils {

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static float dpToPxExact(float dp) {
        return dp2pxPrecise(dp);
    }
}

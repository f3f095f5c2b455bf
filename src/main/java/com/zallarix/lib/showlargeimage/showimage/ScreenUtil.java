package com.zallarix.lib.showlargeimage.showimage;

/**
 * The screen helpers under the names some callers use; all of them are {@link ScreenUtils}.
 */
public class ScreenUtil extends ScreenUtils {

    /** Width of the layouts' design in dp; a screen this wide in dp has scale 1 per density unit. */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Pixels per dp of the design: the screen's shorter side over the design width. A dimension of
     * the design in pixels times this scale over the density fits the screen's width.
     */
    public static float getScreenScale() {
        return getShorterSide() / DESIGN_WIDTH_DP;
    }
}

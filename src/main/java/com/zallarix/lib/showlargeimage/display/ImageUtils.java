/*
 * Static helpers for image uris and for a scale factor that fits an image to the screen; isEnabled
 * always returns false and passThroughUri returns its input unchanged.
 */
package com.zallarix.lib.showlargeimage.display;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.nostra13.universalimageloader.b.StringHelper;

public class ImageUtils {

    public static boolean isEnabled() {
        return false;
    }

    public static String passThroughUri(String uri, int size) {
        return uri;
    }

    public static String buildImageUri(String uri, boolean isVideo, int thumbWidth, int thumbHeight) {
        return StringHelper.cacheKey(uri, isVideo, thumbWidth, thumbHeight);
    }

    /**
     * A portrait image is scaled so its width matches the screen's shorter side; any other image
     * is scaled so its height matches the longer side. For example, 540x960 on a 1080x1920 screen
     * gives 1080/540 = 2.0. A zero width or height returns 1, which avoids dividing by zero.
     */
    public static float computeScaleFactor(int width, int height) {
        if (width == 0 || height == 0) {
            return 1f;
        }

        int shortSide = ScreenUtils.getShorterSide();
        int longSide = ScreenUtils.getLongerSide();

        return width < height
                ? 1f * shortSide / width
                : 1f * longSide / height;
    }
}

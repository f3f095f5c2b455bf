package com.zallarix.widget.xlistview;

import android.graphics.drawable.Drawable;

/**
 * Hands out the walking loading gif of the pull views, from DrawableCache.
 */
public class LoadingDrawableHelper {

    private LoadingDrawableHelper() {
    }

    /** A walking gif, from the pool when one is free; null if it cannot be loaded. */
    public static Drawable getLoadingGifDrawable() {
        return DrawableCache.obtainWalking();
    }
}

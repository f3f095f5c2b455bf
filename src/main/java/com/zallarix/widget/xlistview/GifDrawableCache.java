package com.zallarix.widget.xlistview;

import android.graphics.drawable.Drawable;

/**
 * The pool of loading gifs of the empty views, kept by DrawableCache: take one to show while
 * loading, release it when loading ends.
 */
public class GifDrawableCache {

    private GifDrawableCache() {
    }

    public static Drawable obtainLoadingDrawable() {
        return DrawableCache.obtainWalking();
    }

    public static void releaseLoadingDrawable(Drawable drawable) {
        if (drawable != null) {
            DrawableCache.recycleWalking(drawable);
        }
    }
}

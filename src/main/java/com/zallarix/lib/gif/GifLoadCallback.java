package com.zallarix.lib.gif;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Results of a {@link GifImageLoader} load, on the main thread. imageId is the id the caller gave,
 * by which it finds the view the GIF belongs to.
 */
public interface GifLoadCallback {

    /** The GIF is decoded; onLoadComplete follows. */
    void onGifLoaded(String imageUri, String imageId, GifDrawable drawable);

    /** The load is over, with or without a GIF. */
    void onLoadComplete(String imageUri, String imageId);
}

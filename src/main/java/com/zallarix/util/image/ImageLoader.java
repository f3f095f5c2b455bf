package com.zallarix.util.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Loading of single bitmaps for screens that show them outside an image view's own loading.
 */
public class ImageLoader {

    /** A request for one bitmap. */
    public static class BitmapRequest {

        /** Receives the loaded bitmap, or null when it could not be loaded. */
        public interface Callback {
            void onBitmapLoaded(BitmapDrawable drawable);
        }
    }
}

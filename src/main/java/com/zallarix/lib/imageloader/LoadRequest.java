package com.zallarix.lib.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One local image to load into a view: the file, the size to decode it at, how, and what to tell
 * when done. The view is held weakly. Requests for the same cache key share one lock, so the second
 * finds the disk copy the first wrote.
 */
class LoadRequest {

    final String uri;
    final int width;
    final int height;
    final long dateModified;
    /** Decode mode of ImageDecodeUtil: fit inside or cover the size. */
    final int mode;
    final ImageView.ScaleType scaleType;
    final ImageLoadingListener listener;
    /** 0 also keeps the bitmap in the memory cache; other values only on disk. */
    final int cacheType;
    /** 0 decodes the file as an image, other values as a video's frame. */
    final int type;
    final WeakReference<View> viewRef;
    ReentrantLock lock;
    volatile boolean cancelled;
    /** The result, set by the loading thread before it is posted. */
    Bitmap bitmap;

    LoadRequest(View view, String uri, int width, int height, long dateModified, int mode,
                ImageView.ScaleType scaleType, ImageLoadingListener listener, int cacheType, int type) {
        this.viewRef = new WeakReference<View>(view);
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.dateModified = dateModified;
        this.mode = mode;
        this.scaleType = scaleType;
        this.listener = listener;
        this.cacheType = cacheType;
        this.type = type;
    }

    View getView() {
        return viewRef.get();
    }

    String getDiskKey() {
        return type == 0 ? BaseImageLoader.buildCacheKey(uri, width, height, dateModified)
                : BaseImageLoader.buildVideoKey(uri, width, height, dateModified);
    }

    String getMemoryKey() {
        return getDiskKey();
    }
}

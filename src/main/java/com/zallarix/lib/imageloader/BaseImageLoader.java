package com.zallarix.lib.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads local images (and video frames) into image views off the main thread, at the size the view
 * shows them, through a disk cache. A view bound again to another file drops its older request.
 * While paused (a list flinging) new requests wait and go on resume.
 */
public abstract class BaseImageLoader {

    protected static BaseImageLoader instance;

    protected static DiskCache diskCache;

    /** The request each view waits for. */
    private final Map<View, LoadRequest> pending = new WeakHashMap<View, LoadRequest>();
    /** Requests made while paused. */
    private final List<LoadRequest> waiting = new ArrayList<LoadRequest>();
    /** One lock per cache key, shared by requests for the same decoded image. */
    private final Map<String, WeakReference<ReentrantLock>> locks = new HashMap<String, WeakReference<ReentrantLock>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean paused;

    /** Starts the request on the loader's threads. */
    public abstract void loadImage(LoadRequest request);

    /** Stops the loader's threads and forgets its requests. */
    public abstract void shutdown();

    /** Key of the decoded image of a file at a size; a changed file (its date) gets a new key. */
    public static String buildCacheKey(String path, int width, int height, long dateModified) {
        return path + "_" + width + "x" + height + "_" + dateModified;
    }

    /** Key of a video's decoded frame. */
    public static String buildVideoKey(String path, int width, int height, long dateModified) {
        return buildCacheKey(path, width, height, dateModified) + "_video";
    }

    /** The key under which the memory cache holds the decoded image. */
    public static String buildCacheUrl(String path, int width, int height, long dateModified) {
        return buildCacheKey(path, width, height, dateModified);
    }

    /** Path of the disk cache's file for the key. */
    public String toDiskKey(String key) {
        return diskCache == null ? null : diskCache.getFile(key).getAbsolutePath();
    }

    public void displayImage(ImageView view, String uri, int defaultRes, ImageView.ScaleType scaleType,
                             int width, int height, ImageLoadingListener listener, int cacheType) {
        displayImage(view, uri, defaultRes, null, scaleType, width, height, 0L, listener, cacheType, 100, -1L, 0);
    }

    public void loadImage(ImageView view, String uri, int defaultRes, ImageView.ScaleType scaleType,
                          int width, int height, ImageLoadingListener listener, int cacheType) {
        displayImage(view, uri, defaultRes, null, scaleType, width, height, 0L, listener, cacheType, 100, -1L, 0);
    }

    public void loadImage(ImageView view, String uri, int defaultRes, ImageView.ScaleType scaleType,
                          int width, int height, long dateModified, ImageLoadingListener listener, int cacheType) {
        displayImage(view, uri, defaultRes, null, scaleType, width, height, dateModified, listener, cacheType, 100, -1L, 0);
    }

    public void display(ImageView view, String uri, int defaultRes, Drawable defaultDrawable,
                        ImageView.ScaleType scaleType, int width, int height, long dateModified,
                        ImageLoadingListener listener, int cacheType, int quality, long delayMillis, int type) {
        displayImage(view, uri, defaultRes, defaultDrawable, scaleType, width, height, dateModified, listener,
                cacheType, quality, delayMillis, type);
    }

    /**
     * Shows the default image (the drawable, else the resource when not 0), then the file decoded at
     * width x height: fitted inside, or covering it for CENTER_CROP. type 1 takes a video's frame.
     * cacheType 0 keeps the result in memory too. quality is that of the disk copy, from 1 to 100;
     * delayMillis above 0 starts the load that much later.
     */
    public void displayImage(final ImageView view, String uri, int defaultRes, Drawable defaultDrawable,
                             ImageView.ScaleType scaleType, int width, int height, long dateModified,
                             ImageLoadingListener listener, int cacheType, int quality, long delayMillis, int type) {
        if (defaultDrawable != null) {
            view.setImageDrawable(defaultDrawable);
        } else if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        view.setTag(uri);
        int mode = scaleType == ImageView.ScaleType.CENTER_CROP ? ImageDecodeUtil.MODE_CROP : ImageDecodeUtil.MODE_FIT;
        final LoadRequest request = new LoadRequest(view, uri, width, height, dateModified, mode, scaleType,
                listener, cacheType, type);
        request.lock = lockFor(request.getDiskKey());
        synchronized (this) {
            LoadRequest older = pending.put(view, request);
            if (older != null) {
                older.cancelled = true;
            }
            if (paused) {
                waiting.add(request);
                return;
            }
        }
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
        }
        if (delayMillis > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled(request)) {
                        loadImage(request);
                    }
                }
            }, delayMillis);
        } else {
            loadImage(request);
        }
    }

    private synchronized ReentrantLock lockFor(String key) {
        WeakReference<ReentrantLock> ref = locks.get(key);
        ReentrantLock lock = ref == null ? null : ref.get();
        if (lock == null) {
            lock = new ReentrantLock();
            locks.put(key, new WeakReference<ReentrantLock>(lock));
        }
        return lock;
    }

    /** Whether the request was dropped: cancelled, or its view bound to another request since. */
    synchronized boolean isCancelled(LoadRequest request) {
        return request.cancelled;
    }

    /** Whether the request's view is gone or waits for another request now. */
    synchronized boolean isReused(LoadRequest request) {
        View view = request.getView();
        return view == null || pending.get(view) != request;
    }

    synchronized void removeRequest(LoadRequest request) {
        View view = request.getView();
        if (view != null && pending.get(view) == request) {
            pending.remove(view);
        }
    }

    /** Drops every request not done yet. */
    public synchronized void clearCache() {
        for (LoadRequest request : pending.values()) {
            request.cancelled = true;
        }
        pending.clear();
        waiting.clear();
    }

    /** New requests wait until {@link #resume}. */
    public synchronized void pause() {
        paused = true;
    }

    /** Starts the requests that waited, those whose view still wants them. */
    public void resume() {
        List<LoadRequest> ready = new ArrayList<LoadRequest>();
        synchronized (this) {
            paused = false;
            for (LoadRequest request : waiting) {
                if (!request.cancelled && !isReused(request)) {
                    ready.add(request);
                }
            }
            waiting.clear();
        }
        for (LoadRequest request : ready) {
            if (request.listener != null) {
                request.listener.onLoadingStarted(request.uri, request.getView());
            }
            loadImage(request);
        }
    }
}

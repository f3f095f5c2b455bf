/*
 * Loads local images into views off the UI thread and caches the results in memory and on disk.
 * loadImage submits a LoadTask to a bounded thread pool and files its Future under the view's
 * Context, so cancelRequests can cancel every load of one screen. Each task checks the disk cache
 * first and otherwise decodes the file. It then stores the result and posts the request to
 * ResultHandler on the main thread. That handler sets the bitmap only if the view's tag still
 * equals the request's uri. The instance must be created on the main thread; loadBitmapSync reads
 * the caches on the caller's thread.
 */
package com.zallarix.lib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.voice.ImageDecoder;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.MyImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

public class LocalImageLoader extends BaseImageLoader {

    private static final String TAG = "LocalImageLoader";

    private ExecutorService executor;
    /**
     * Keyed weakly by Context, so the entry of a destroyed screen can be collected. The futures
     * are held through WeakReference as well, so this map is only a handle for cancelling and does
     * not own the tasks.
     */
    private final Map<Context, List<WeakReference<Future<?>>>> futuresByContext = new WeakHashMap<>();

    /**
     * Upper bound on pool threads once the core count reaches 5; see ensureExecutor.
     */
    private int threadLimit = 5;

    /**
     * Created during construction, which getInstance confines to the main thread. The handler
     * therefore binds to the main looper, and handleMessage runs where views may be touched.
     */
    private Handler resultHandler = new ResultHandler(this);

    private LocalImageLoader(Context context) {
        // The disk cache is capped at 20L * 1024 * 1024 = 20,971,520 bytes; the long literal keeps
        // the product in long arithmetic. LoadTask reads diskCache from a static context, so it is
        // a static field shared through the loader.
        diskCache = DiskCache.create(context, new File(StoragePaths.getCacheDir()),
                20L * 1024 * 1024);
        ensureExecutor();
    }

    /**
     * Any thread but the main one gets a RuntimeException, even after the instance exists. The
     * first call builds the singleton from the application context, so it holds no Activity; later
     * calls ignore the argument.
     */
    public static LocalImageLoader getInstance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }

        if (instance == null) {
            instance = new LocalImageLoader(context.getApplicationContext());
        }
        return (LocalImageLoader) instance;
    }

    /**
     * The bitmap cached under the key: from memory, else from the disk cache; null if neither
     * holds it. Reads the disk on the calling thread.
     */
    public static Bitmap loadBitmapSync(String key) {
        Bitmap bitmap = NetworkManager.getInstance().getBitmap(key);
        // A missing or recycled memory entry falls back to disk. While no instance exists yet,
        // only memory is consulted.
        if ((bitmap == null || bitmap.isRecycled()) && instance != null && instance.diskCache != null) {
            bitmap = instance.diskCache.get(key);
        }
        return bitmap;
    }

    /** The cached thumbnail of the file at that size, see {@link #loadBitmapSync}. */
    public static Bitmap loadThumbnail(String path, int width, int height, long dateModified) {
        return loadBitmapSync(buildCacheKey(path, width, height, dateModified));
    }

    @Override
    public void loadImage(LoadRequest request) {
        // Rebuilt here first, because shutdown leaves the pool shut down and submit would then be
        // rejected.
        ensureExecutor();
        Future<?> future = executor.submit(new LoadTask(this, request));
        trackFuture(request, future);
    }

    /**
     * Files the future under the Context of the target view, creating the list on the first
     * request for that Context. When the view is already gone the future is not tracked, and
     * cancelRequests cannot reach it.
     */
    private void trackFuture(LoadRequest request, Future<?> future) {
        Context context = null;

        if (request.viewRef.get() != null) {
            context = request.viewRef.get().getContext();
        }

        if (context != null) {
            List<WeakReference<Future<?>>> futures = futuresByContext.get(context);

            if (futures == null) {
                futures = new LinkedList<>();
                futuresByContext.put(context, futures);
            }
            futures.add(new WeakReference<Future<?>>(future));
        }
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            int threadCount = NetworkManager.getInstance().getNumCores();

            // Example: 8 cores give 5 threads (threadLimit), 4 cores give 4, and 5 cores give 5.
            if (threadCount >= 5) {
                threadCount = threadLimit;
            }
            // Universal Image Loader's factory builds the pool with thread priority 3 and a FIFO
            // queue, so requests start in submission order.
            executor = (ExecutorService) com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(threadCount, 3,
                    QueueProcessingType.FIFO);
        }
    }

    @Override
    public void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; the next loadImage
            // builds a new pool through ensureExecutor.
            executor.shutdownNow();
        }

        clearCache();
    }

    /**
     * Cancels each tracked load of that Context whose Future is still reachable, then drops the
     * Context's list, so later requests start a new one. With mayInterruptIfRunning false, a task
     * already running still finishes and posts its result.
     */
    public void cancelRequests(Context cxt, boolean mayInterruptIfRunning) {
        List<WeakReference<Future<?>>> futures = futuresByContext.get(cxt);
        if (futures != null) {
            Future<?> future;

            for (WeakReference<Future<?>> ref : futures) {
                future = ref.get();

                if (future != null) {
                    future.cancel(mayInterruptIfRunning);
                }
            }
        }
        futuresByContext.remove(cxt);
    }

    private static class ResultHandler extends Handler {

        private WeakReference<LocalImageLoader> loaderRef;

        public ResultHandler(LocalImageLoader loader) {
            loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 2:
                        LoadRequest request = (LoadRequest) msg.obj;

                        // A collected view ends handling with no listener call at all.
                        if (request.viewRef.get() != null) {
                            final Bitmap bitmap = request.bitmap;

                            // The tag test catches a view that was rebound to another uri while
                            // the load ran, for example a recycled list row. Such a result is
                            // dropped and reported as cancelled.
                            if (request.viewRef.get() != null
                                    && request.uri.equals(request.getView().getTag())) {
                                // A null or recycled bitmap leaves the view untouched and fires
                                // neither listener method.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    View view = request.getView();
                                    // An ImageView gets the request's scale type before the
                                    // bitmap, and a MyImageView gets only the bitmap. Any other
                                    // view gets nothing, but the request is still removed and the
                                    // listener still hears of completion.
                                    if (view instanceof ImageView) {
                                        ((ImageView) view).setScaleType(request.scaleType);
                                        ((ImageView) view).setImageBitmap(bitmap);
                                    } else if (view instanceof MyImageView) {
                                        ((MyImageView) view).setImageBitmap(bitmap);
                                    }

                                    if (loaderRef.get() != null) {
                                        loaderRef.get().removeRequest(request);
                                    }

                                    if (request.listener != null) {
                                        request.listener.onLoadingComplete(request.uri,
                                                request.getView(), bitmap);
                                    }
                                }
                            } else {
                                if (request.listener != null) {
                                    request.listener.onLoadingCancelled(request.uri,
                                            request.getView());
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    private static class LoadTask implements Runnable {

        private WeakReference<LocalImageLoader> loaderRef;
        private LoadRequest request;

        public LoadTask(LocalImageLoader loader, LoadRequest request) {
            this.request = request;
            loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void run() {
            LocalImageLoader loader = loaderRef.get();
            // An early return posts no message, so the listener hears nothing for this request.
            if (loader == null || loader.isCancelled(request) || loader.isReused(request)) {
                return;
            }

            // The lock comes from the request, so tasks sharing one lock decode one at a time. A
            // second task blocks here, and its own disk-cache check afterwards sees whatever the
            // first one stored.
            final ReentrantLock lock = request.lock;
            if (lock.isLocked()) {
                LogUtil.logDebug(TAG, "wait for image load : " + request.uri);
            }
            lock.lock();
            try {
            Bitmap bitmap = null;

            if (diskCache != null && diskCache.contains(request.getDiskKey())) {
                bitmap = diskCache.get(request.getDiskKey());
            }

            if (bitmap == null) {
                String uri = request.uri;
                int width = request.width;
                int height = request.height;

                // Type 0 goes through ImageDecodeUtil with the full request settings; any other
                // type uses ImageDecoder with the width alone.
                if (request.type == 0) {
                    bitmap = ImageDecodeUtil.decodeBitmap(uri, width, height, request.mode, request.listener
                            , request.cacheType, null, false);
                } else {
                    bitmap = ImageDecoder.decode(uri, width);
                }
            }

            // 图片不为空，则放入缓存
            if (bitmap != null && !bitmap.isRecycled()) {
                // Only cacheType 0 puts the bitmap in the memory cache. The disk cache gets every
                // bitmap it does not yet hold, so one read from disk is not written back.
                if (request.cacheType == 0) {
                    NetworkManager.getInstance().putBitmap2(request.getMemoryKey(), bitmap);
                }

                if (diskCache != null && !diskCache.contains(request.getDiskKey())) {
                    diskCache.put(request.getDiskKey(), bitmap);
                }
            }

            // The request is posted even when bitmap is null, and it carries the bitmap itself.
            // what 2 is the only case ResultHandler acts on.
            if (loader.resultHandler != null) {
                request.bitmap = bitmap;
                Message message = Message.obtain();
                message.what = 2;
                message.obj = request;
                message.arg2 = request.cacheType;
                loader.resultHandler.sendMessage(message);
            }
            } finally {
                // Unlocking in finally keeps an exception in a decoder from leaving waiting tasks
                // blocked.
                lock.unlock();
            }
        }
    }
}

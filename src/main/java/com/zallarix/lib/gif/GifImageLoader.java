package com.zallarix.lib.gif;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Decodes GIFs off the main thread: local files directly, web addresses after a download into the
 * cache folder (kept there, so each GIF downloads once). The callback gets the drawable and then the
 * end of the load on the main thread; the view itself is set by the callback, which finds it by id.
 */
public class GifImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    /** A local GIF file for a view of width x height; imageId names the view to the callback. */
    public static void loadGif(Context context, GifImageView view, View progress, int width, int height,
                               String uri, String imageId, GifLoadCallback callback) {
        start(uri, uri, imageId, callback);
    }

    /**
     * The GIF of an image of the browser: its file if it is local, else the download of url, kept
     * under cacheKey, which is also the id the callback gets.
     */
    public static void load(Context context, GifImageView view, View progress, OnImageInfo info,
                            String cacheKey, String url, GifLoadCallback callback) {
        String path = FileOps.isFileExists(info.getCompressImageUrl()) ? info.getCompressImageUrl() : url;
        start(url, path, cacheKey, callback);
    }

    private static void start(final String uri, final String path, final String imageId, final GifLoadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                GifDrawable drawable = null;
                try {
                    File file = FileOps.isLocalPath(path) ? new File(path) : download(path, imageId);
                    if (file != null && file.isFile()) {
                        drawable = new GifDrawable(file);
                    }
                } catch (IOException | RuntimeException e) {
                    drawable = null;
                }
                final GifDrawable result = drawable;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (result != null) {
                                callback.onGifLoaded(uri, imageId, result);
                            }
                            callback.onLoadComplete(uri, imageId);
                        }
                    }
                });
            }
        });
    }

    /** The downloaded copy of the address in the cache folder, fetched if it isn't there yet. */
    static File download(String url, String key) throws IOException {
        File file = new File(StoragePaths.getCacheDir(), "gif_" + FileOps.hashKey(key));
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            InputStream in = response.body().byteStream();
            File tmp = File.createTempFile("gif_", ".part", file.getParentFile());
            try {
                if (!FileOps.saveStream(in, tmp.getPath())) {
                    return null;
                }
                return tmp.renameTo(file) || file.isFile() ? file : null;
            } finally {
                tmp.delete();
            }
        } finally {
            response.close();
        }
    }
}

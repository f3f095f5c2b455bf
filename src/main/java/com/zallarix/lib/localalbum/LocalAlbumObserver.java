package com.zallarix.lib.localalbum;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * Watches the phone's images and tells its callback of one that was just added (a photo or a
 * screenshot taken a moment ago), so that a chat can offer to send it.
 */
public class LocalAlbumObserver extends ContentObserver {

    /** How new an image must be to count as just added. */
    static final long NEW_IMAGE_SECONDS = 30;

    /** Told on the observer's handler; path and url are the image file's path. */
    public interface Callback {
        void onNewImage(String path, String url);
    }

    private final Context context;
    private final Callback callback;
    private String lastPath;

    public LocalAlbumObserver(Context context, Handler handler, Callback callback) {
        super(handler);
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void register() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String path = findNewImage(System.currentTimeMillis() / 1000);
        if (path != null && !path.equals(lastPath) && callback != null) {
            lastPath = path;
            callback.onNewImage(path, path);
        }
    }

    /** The newest image if it was added within NEW_IMAGE_SECONDS of now (seconds), else null. */
    String findNewImage(long nowSeconds) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                MediaStore.Images.ImageColumns.DATE_ADDED + ">=?",
                new String[]{String.valueOf(nowSeconds - NEW_IMAGE_SECONDS)},
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}

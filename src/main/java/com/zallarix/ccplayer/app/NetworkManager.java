package com.zallarix.ccplayer.app;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.zallarix.lib.localalbum.AttachImageItem;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The process's image state: a memory cache of decoded bitmaps (and one of the album
 * thumbnails), the image loader's disk cache, and the album pick in progress (the album cursor
 * and the chosen items).
 */
public class NetworkManager {

    private static volatile NetworkManager sInstance;

    private final LruCache<String, Bitmap> mBitmapCache;

    private final LruCache<String, Bitmap> mAlbumBitmapCache;

    private final ArrayList<AttachImageItem> mSelectedImages = new ArrayList<>();

    private Cursor mSystemAlbumGridViewCursor;

    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private NetworkManager() {
        // An eighth of the heap for decoded images, a sixteenth more for album thumbnails, in KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        mBitmapCache = new BitmapCache(maxKb / 8);
        mAlbumBitmapCache = new BitmapCache(maxKb / 16);
    }

    private static final class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxKb) {
            super(Math.max(maxKb, 1024));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(value.getByteCount() / 1024, 1);
        }
    }

    public int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    // ---------------------- Bitmaps ----------------------

    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap bitmap = mBitmapCache.get(key);
        if (bitmap == null) {
            bitmap = mAlbumBitmapCache.get(key);
        }
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            mBitmapCache.put(key, bitmap);
        }
    }

    /**
     * A thumbnail of the local album, kept apart so leaving the album frees them.
     */
    public void putBitmap2(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            mAlbumBitmapCache.put(key, bitmap);
        }
    }

    /**
     * Leaving the album: its thumbnails go, but those of the chosen images stay for the screen
     * that sends them.
     */
    public void clearSystemAlbumMemoryCacheWhenOut(List<String> keptPaths) {
        Map<String, Bitmap> snapshot = mAlbumBitmapCache.snapshot();
        for (String key : snapshot.keySet()) {
            if (!isKept(key, keptPaths)) {
                mAlbumBitmapCache.remove(key);
            }
        }
    }

    private static boolean isKept(String key, List<String> keptPaths) {
        if (keptPaths != null) {
            for (String path : keptPaths) {
                if (!TextUtils.isEmpty(path) && key.contains(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The downloaded file of the url in the image loader's disk cache, or null when not there.
     */
    public File getFileFromDiskCache(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (TextUtils.isEmpty(url) || !loader.isInited()) {
            return null;
        }
        DiskCache diskCache = loader.getDiskCache();
        File file = diskCache == null ? null : diskCache.get(url);
        return file != null && file.exists() ? file : null;
    }

    /**
     * Empties the image loader's disk cache, and the decoded images too when withMemory.
     */
    public void clearDiskCache(boolean withMemory) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearDiskCache();
            if (withMemory) {
                loader.clearMemoryCache();
            }
        }
        if (withMemory) {
            mBitmapCache.evictAll();
            mAlbumBitmapCache.evictAll();
        }
    }

    // ---------------------- Album pick ----------------------

    public void setSystemAlbumGridViewCursor(Cursor cursor) {
        mSystemAlbumGridViewCursor = cursor;
    }

    public Cursor getSystemAlbumGridViewCursor() {
        return mSystemAlbumGridViewCursor;
    }

    public int getImagesCountOfFolder() {
        Cursor cursor = mSystemAlbumGridViewCursor;
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /**
     * The media id of the album row; the album cursor is left on that row.
     */
    public String getImageId(int position) {
        Cursor cursor = mSystemAlbumGridViewCursor;
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return AttachImageItem.getId(cursor);
    }

    public ArrayList<AttachImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    /**
     * The chosen item of the media id, or null when it is not chosen.
     */
    public AttachImageItem getAttachImageItem(String id) {
        for (AttachImageItem item : mSelectedImages) {
            if (TextUtils.equals(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }

    public void addSelectedImage(AttachImageItem item) {
        if (item != null && getAttachImageItem(item.getId()) == null) {
            mSelectedImages.add(item);
        }
    }

    public void removeSelectedImage(String id) {
        AttachImageItem item = getAttachImageItem(id);
        if (item != null) {
            mSelectedImages.remove(item);
        }
    }

    /** The chosen item of the album row, or null when that row is not chosen. */
    public AttachImageItem getAttachImageItem(int position) {
        return getAttachImageItem(getImageId(position));
    }

    /** Chooses the album row (once) and gives its item, null when there is no such row. */
    public AttachImageItem addSelectedImage(int position) {
        String id = getImageId(position);
        if (id == null) {
            return null;
        }
        AttachImageItem item = getAttachImageItem(id);
        if (item == null) {
            item = AttachImageItem.createImageItem(mSystemAlbumGridViewCursor);
            mSelectedImages.add(item);
        }
        return item;
    }

    /** Unchooses the album row and gives its item, null when it was not chosen. */
    public AttachImageItem removeSelectedImage(int position) {
        AttachImageItem item = getAttachImageItem(position);
        if (item != null) {
            mSelectedImages.remove(item);
        }
        return item;
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * The "original" switch changed: every chosen image is sent as original, or not.
     */
    public void updateSelectedImages(boolean original, int position) {
        for (AttachImageItem item : mSelectedImages) {
            item.setIsOrigin(original ? 1 : 0);
        }
    }

    /**
     * The size of all chosen images together ("850K", "2.3M"); empty when nothing is chosen.
     */
    public String getFileSize() {
        long total = 0;
        for (AttachImageItem item : mSelectedImages) {
            total += Math.max(item.getFileSize(), 0);
        }
        if (total <= 0) {
            return "";
        }
        if (total < 1024L * 1024L) {
            return Math.max(total / 1024L, 1) + "K";
        }
        return String.format(Locale.US, "%.1fM", total / (1024f * 1024f));
    }
}

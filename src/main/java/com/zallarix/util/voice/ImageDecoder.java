package com.zallarix.util.voice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a local image at about a given width.
 */
public class ImageDecoder {

    /**
     * The image at path, sampled down by powers of two while it stays at least width wide, then
     * scaled to width (keeping its aspect); null when it can't be decoded.
     */
    public static Bitmap decode(String path, int width) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

package com.zallarix.lib.showlargeimage.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.lib.storage.StoragePaths;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding rules of the large-image browser: image bounds, which view shows an image, the size of
 * a GIF page, sampled decoding of local files.
 */
public class ImageDecodeUtil {

    /** Longest side a plain bitmap view draws; larger images are shown tiled. */
    public static final int MAX_BITMAP_SIDE = 4096;

    /** An image this many times longer than the screen's ratio is a long image, shown from its top. */
    private static final float LONG_IMAGE_FACTOR = 1.0f;

    /** Decode mode: the bitmap fits inside the requested size. */
    public static final int MODE_FIT = 0;
    /** Decode mode: the bitmap covers the requested size. */
    public static final int MODE_CROP = 1;

    /** Reads only the size of the image at path; outWidth/outHeight stay 0 if it can't be read. */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth < 0 || options.outHeight < 0) {
            options.outWidth = 0;
            options.outHeight = 0;
        }
        return options;
    }

    public static BitmapFactory.Options readImageBounds(String path) {
        return decodeBounds(path);
    }

    /**
     * Whether an image of this size is shown as one bitmap (a PhotoView) rather than tiled (a
     * SubsamplingScaleImageView): both sides within {@link #MAX_BITMAP_SIDE} and no long image. An
     * unknown size counts as a plain image.
     */
    public static boolean isScaleImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            return true;
        }
        return width <= MAX_BITMAP_SIDE && height <= MAX_BITMAP_SIDE && !isScaleToTopLeft(width, height);
    }

    /**
     * A long image: taller, relative to its width, than the screen. It is shown at full width from
     * its top-left corner instead of fitted whole.
     */
    public static boolean isScaleToTopLeft(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        float screenRatio = 1f * ScreenUtils.getLongerSide() / ScreenUtils.getShorterSide();
        return 1f * height / width > screenRatio * LONG_IMAGE_FACTOR;
    }

    /**
     * Size of a GIF page: the image scaled to the screen's width, at most the screen's height,
     * keeping its ratio. An unknown size fills the screen.
     */
    public static ImageSize getGifSize(int width, int height) {
        int screenWidth = ScreenUtils.getShorterSide();
        int screenHeight = ScreenUtils.getLongerSide();
        if (width <= 0 || height <= 0) {
            return new ImageSize(screenWidth, screenHeight);
        }
        float scale = Math.min(1f * screenWidth / width, 1f * screenHeight / height);
        return new ImageSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }

    /** A bitmap from the app's assets, null if it can't be read. */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            FileOps.closeQuietly(in);
        }
    }

    /**
     * Copies the image's local copy (its compressed file, else its original when that is a file)
     * into the image folder and has the media scanner index it. Returns the new path, or null
     * when no local copy exists or the copy fails; the caller then downloads the original.
     */
    public static String saveCachedImage(Activity activity, OnImageInfo info) {
        String source = null;
        if (FileOps.isFileExists(info.getCompressImageUrl())) {
            source = info.getCompressImageUrl();
        } else if (FileOps.isFileExists(info.getOriginalImageUrl())) {
            source = info.getOriginalImageUrl();
        }
        if (source == null) {
            return null;
        }
        String name = System.currentTimeMillis() + (info.isGif() ? ".gif" : ".jpg");
        String dest = StoragePaths.getImageDir() + name;
        if (!FileOps.copyFile(source, dest)) {
            return null;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dest))));
        return dest;
    }

    /**
     * Sample size so that the decoded bitmap is not smaller than the requested size: fitting
     * inside it (MODE_FIT) or covering it (MODE_CROP). A size of 0 or less asks for no sampling.
     */
    public static int computeSampleSize(int width, int height, int reqWidth, int reqHeight, int mode) {
        if (reqWidth <= 0 || reqHeight <= 0 || width <= 0 || height <= 0) {
            return 1;
        }
        int sample = 1;
        if (mode == MODE_CROP) {
            while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        } else {
            while (width / (sample * 2) >= reqWidth || height / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Decodes a local image at about the requested size (see {@link #computeSampleSize}), turned
     * upright by its EXIF orientation when rotate is set. config null means ARGB_8888. A file that
     * can't be decoded is reported to the listener's onLoadingFailed and gives null.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, int mode,
                                      ImageLoadingListener listener, int cacheType,
                                      Bitmap.Config config, boolean rotate) {
        BitmapFactory.Options bounds = decodeBounds(path);
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight, mode);
            options.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadingFailed(path, null, new FailReason(FailReason.FailType.DECODING_ERROR, null));
            }
            return null;
        }
        if (rotate) {
            int degrees = readRotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    /** Rotation in degrees that the file's EXIF orientation asks for, 0 if none. */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

package com.zallarix.util.blur.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

/**
 * Blurs bitmaps in Java with the triangle kernel of a stack blur (close to a gaussian blur), for
 * the backgrounds behind dialogs, profiles and players.
 */
public class BlurUtils {

    /**
     * A blurred copy of source: shrunk by options.sampling, blurred with options.radius, tinted with
     * options.color, at options.width x options.height (the source's size when 0).
     */
    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        int width = options.width > 0 ? options.width : source.getWidth();
        int height = options.height > 0 ? options.height : source.getHeight();
        int sampling = Math.max(1, options.sampling);
        int scaledWidth = Math.max(1, width / sampling);
        int scaledHeight = Math.max(1, height / sampling);

        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) scaledWidth / source.getWidth(), (float) scaledHeight / source.getHeight());
        canvas.drawBitmap(source, 0, 0, null);

        stackBlur(bitmap, options.radius);
        if (options.color != 0) {
            new Canvas(bitmap).drawColor(options.color, PorterDuff.Mode.SRC_ATOP);
        }
        if (scaledWidth == width && scaledHeight == height) {
            return bitmap;
        }
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return result;
    }

    /** Blurs bitmap (mutable, ARGB_8888) in place. */
    static void stackBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPixels(pixels, w, h, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Blurs packed ARGB pixels in place: a horizontal then a vertical pass, each a moving average
     * weighted as a triangle over 2 * radius + 1 pixels, the edge pixels repeated beyond the image.
     */
    static void blurPixels(int[] pixels, int w, int h, int radius) {
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                line[x] = pixels[y * w + x];
            }
            blurLine(line, w, radius);
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = line[x];
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                line[y] = pixels[y * w + x];
            }
            blurLine(line, h, radius);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = line[y];
            }
        }
    }

    private static void blurLine(int[] line, int length, int radius) {
        int[] source = new int[length];
        System.arraycopy(line, 0, source, 0, length);
        int divisor = (radius + 1) * (radius + 1);
        for (int i = 0; i < length; i++) {
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int k = -radius; k <= radius; k++) {
                int weight = radius + 1 - Math.abs(k);
                int p = source[Math.min(length - 1, Math.max(0, i + k))];
                a += ((p >>> 24) & 0xff) * weight;
                r += ((p >> 16) & 0xff) * weight;
                g += ((p >> 8) & 0xff) * weight;
                b += (p & 0xff) * weight;
            }
            line[i] = (int) (a / divisor) << 24 | (int) (r / divisor) << 16 | (int) (g / divisor) << 8
                    | (int) (b / divisor);
        }
    }
}

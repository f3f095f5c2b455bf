package com.zallarix.lib.showlargeimage.display;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.h;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * 图片展示帮助类
 */
public class ImageDisplayHelper {

    /**
     * Keyed only by defaultResId, so every caller that uses the same placeholder resource shares
     * one options object, whatever imageType it asks for.
     */
    private static final SparseArray<DisplayImageOptions> optionsCache = new SparseArray<>();

    /**
     * Base builder for every option set here: RGB_565 decodes at 2 bytes per pixel instead of 4
     * for ARGB_8888, and EXACTLY is the scale type for all of them.
     */
    private static DisplayImageOptions.Builder buildDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .b(true)
                .c(true)
                .d(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * Builds the options the first time a defaultResId is seen and reuses them after that.
     * options.a(imageType) runs on every call, including cache hits, so the shared object holds
     * whatever type the most recent caller passed.
     */
    private static DisplayImageOptions obtainCachedOptions(int imageType, int defaultResId) {
        DisplayImageOptions options = optionsCache.get(defaultResId);
        if (options == null) {
            options = buildDefaultOptions()
                    .e(imageType)
                    .a(defaultResId)
                    .b(defaultResId)
                    .c(defaultResId)
                    .a(defaultResId)
                    .build();
            optionsCache.put(defaultResId, options);
        }
        options.a(imageType);
        return options;
    }

    /**
     * Builds a new object on every call and never caches it. Callers use this path when roundDp is
     * nonzero.
     */
    public static DisplayImageOptions buildOptions(int imageType, int defaultResId, int roundDp) {
        return buildDefaultOptions()
                .e(imageType)
                .a(defaultResId)
                .b(defaultResId)
                .c(defaultResId)
                .a(defaultResId)
                .g(roundDp)
                .build();
    }

    /**
     * Always passes 1 to e and sets no placeholder resources.
     */
    private static DisplayImageOptions buildRoundedOptions(int roundDp) {
        return buildDefaultOptions()
                .e(1)
                .g(roundDp)
                .build();
    }

    /**
     * Passes the type through f rather than e, unlike the cached and rounded paths above.
     */
    private static DisplayImageOptions buildStubOptions(int imageType, int defaultResId) {
        return buildDefaultOptions()
                .f(imageType)
                .a(defaultResId)
                .c(defaultResId)
                .b(defaultResId)
                .build();
    }

    private static DisplayImageOptions buildStubOptionsRounded(int imageType, int defaultResId, int roundDp) {
        return buildDefaultOptions()
                .f(imageType)
                .a(defaultResId)
                .c(defaultResId)
                .b(defaultResId)
                .g(roundDp)
                .build();
    }

    /**
     * With roundDp 0 the shared cached options are used. Otherwise a fresh rounded set is built.
     * Type 0 goes both to the options and to h.a.
     */
    public static void displayImage(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener, boolean animate) {
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(0, defaultResId)
                : buildOptions(0, defaultResId, roundDp);

        ImageLoader.getInstance().a(h.a(uri, 0), accountId, view, options, listener, null, animate);
    }

    public static void displayImageWithListener(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener, com.nostra13.universalimageloader.core.c.b_2 progressListener) {
        displayImageWithListenerAndFlag(uri, accountId, view, defaultResId, roundDp, listener, progressListener, false);
    }

    public static void displayImageWithListenerAndFlag(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener, com.nostra13.universalimageloader.core.c.b_2 progressListener, boolean flag) {
        // flag becomes 1 or 0, and the same value must reach both the options and h.a below.
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(flag ? 1 : 0, defaultResId)
                : buildOptions(flag ? 1 : 0, defaultResId, roundDp);

        ImageLoader.getInstance().a(h.a(uri, flag ? 1 : 0), accountId, view, options, listener, progressListener);
    }

    public static void displaySizedImage(String uri, String accountId, ImageSize size, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener) {
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(0, defaultResId)
                : buildOptions(0, defaultResId, roundDp);

        ImageLoader.getInstance().a(h.a(uri, 0), accountId, size, options, listener);
    }

    /**
     * The first parameter is ignored. The uri is passed as given, without h.a, and accountId comes
     * before uri in this overload.
     */
    public static void displayImageWithOptions(int unused, String uri, String accountId, ImageSize size, ImageView view, DisplayImageOptions options, com.nostra13.universalimageloader.core.c.a_2 listener) {
        ImageLoader.getInstance().a(accountId, uri, size, view, options, listener, null);
    }

    /**
     * The fourth parameter is ignored, so no placeholder is set. Type 1 is applied to the freshly
     * built options after build().
     */
    public static void displaySizedImageWithListener(String uri, String accountId, ImageSize size, int unused, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener, com.nostra13.universalimageloader.core.c.b_2 progressListener) {
        DisplayImageOptions options = buildRoundedOptions(roundDp);
        options.a(1);
        ImageLoader.getInstance().a(h.a(uri, 1), accountId, size, options, listener, progressListener);
    }

    public static void displayViewImage(String uri, String accountId, ImageSize size, View view, int defaultResId, int roundDp) {
        displayViewImageWithIndex(uri, accountId, size, view, defaultResId, 0, roundDp);
    }

    public static void displayViewImageWithIndex(String uri, String accountId, ImageSize size, View view, int defaultResId, int index, int roundDp) {
        displayViewImageWithOptions(uri, accountId, size, view, defaultResId, roundDp, null, index);
    }

    /**
     * index is used as the type argument to f. The uri is passed through unchanged.
     */
    public static void displayViewImageWithOptions(String uri, String accountId, ImageSize size, View view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener, int index) {
        DisplayImageOptions options = roundDp == 0
                ? buildStubOptions(index, defaultResId)
                : buildStubOptionsRounded(index, defaultResId, roundDp);

        ImageLoader.getInstance().a(uri, accountId, size, view, options, listener, null, false);
    }

    public static void displayImageSimple(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.c.a_2 listener) {
        displayImageWithListener(uri, accountId, view, defaultResId, roundDp, listener, null);
    }
}

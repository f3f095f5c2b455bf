/*
 * Builds display options for the image loader and starts loads through the ImageLoader singleton,
 * for ImageViews, for plain Views and for requests that only have a target size. Every option set
 * starts from buildDefaultOptions, which sets memory and disk caching, EXIF orientation, RGB_565
 * bitmaps and exact scaling. Each set then adds placeholders and, when roundDp is non-zero, a
 * rounded-corner displayer. Unrounded sets for displayImage, displayImageWithListenerAndFlag and
 * displaySizedImage come from a static cache keyed by the placeholder resource, and every rounded
 * set is rebuilt on each call. Most entry points rewrite the uri with StringHelper.imageUri before
 * loading, while displayImageWithOptions and the View overloads pass it through unchanged.
 */
package com.zallarix.lib.showlargeimage.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.StringHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * 图片展示帮助类
 */
public class ImageDisplayHelper {

    /**
     * Keyed by placeholder resource id. Entries are never removed, so one option set lives per
     * distinct id for the life of the process.
     */
    private static final SparseArray<DisplayImageOptions> optionsCache = new SparseArray<>();

    /**
     * Returns a new, unbuilt builder on each call, so a caller can add placeholders or a displayer
     * without changing any other set. RGB_565 drops alpha and stores 2 bytes per pixel.
     */
    private static DisplayImageOptions.Builder buildDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * Builds the options the first time a defaultResId is seen and reuses them after that.
     * imageType has no counterpart in the served loader's options and is not stored.
     */
    private static DisplayImageOptions obtainCachedOptions(int imageType, int defaultResId) {
        DisplayImageOptions options = optionsCache.get(defaultResId);
        if (options == null) {
            options = buildDefaultOptions()
                    .showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId)
                    .build();
            // After this put, later calls with the same id return this exact instance rather than
            // an equal copy.
            optionsCache.put(defaultResId, options);
        }
        return options;
    }

    /**
     * roundDp is converted to pixels with the system display density and rounded to the nearest
     * int. For example, roundDp 3 at density 1.5 gives Math.round(4.5) = 5 px. A new displayer and
     * a new option set are created on every call.
     */
    public static DisplayImageOptions buildOptions(int imageType, int defaultResId, int roundDp) {
        return buildDefaultOptions()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .displayer(new RoundedBitmapDisplayer(Math.round(roundDp * Resources.getSystem().getDisplayMetrics().density)))
                .build();
    }

    /**
     * Sets no placeholder resources.
     */
    private static DisplayImageOptions buildRoundedOptions(int roundDp) {
        return buildDefaultOptions()
                .displayer(new RoundedBitmapDisplayer(Math.round(roundDp * Resources.getSystem().getDisplayMetrics().density)))
                .build();
    }

    /**
     * The type has no counterpart in the served loader's options.
     */
    private static DisplayImageOptions buildStubOptions(int imageType, int defaultResId) {
        // Has the same settings that obtainCachedOptions produces, but is built fresh on every
        // call and never stored in optionsCache.
        return buildDefaultOptions()
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .build();
    }

    private static DisplayImageOptions buildStubOptionsRounded(int imageType, int defaultResId, int roundDp) {
        // Uses the same dp-to-pixel rounding as buildOptions.
        return buildDefaultOptions()
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .displayer(new RoundedBitmapDisplayer(Math.round(roundDp * Resources.getSystem().getDisplayMetrics().density)))
                .build();
    }

    /**
     * With roundDp 0 the shared cached options are used. Otherwise a fresh rounded set is built.
     * Type 0 goes to StringHelper.imageUri.
     */
    public static void displayImage(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, boolean animate) {
        // A roundDp of 0 selects the cached unrounded set; any non-zero value builds a new rounded
        // set.
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(0, defaultResId)
                : buildOptions(0, defaultResId, roundDp);

        // The progress-listener slot is null, so this path gets no progress callbacks.
        ImageLoader.getInstance().displayImage(StringHelper.imageUri(uri, 0), view, options, listener, null);
    }

    public static void displayImageWithListener(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        // Delegates with flag false, so the uri is rewritten with 0 as in displayImage, but here
        // the progress listener is forwarded.
        displayImageWithListenerAndFlag(uri, accountId, view, defaultResId, roundDp, listener, progressListener, false);
    }

    public static void displayImageWithListenerAndFlag(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener, boolean flag) {
        // flag becomes 1 or 0, and the same value must reach both the options and StringHelper.imageUri below.
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(flag ? 1 : 0, defaultResId)
                : buildOptions(flag ? 1 : 0, defaultResId, roundDp);

        ImageLoader.getInstance().displayImage(StringHelper.imageUri(uri, flag ? 1 : 0), view, options, listener, progressListener);
    }

    public static void displaySizedImage(String uri, String accountId, ImageSize size, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        DisplayImageOptions options = roundDp == 0
                ? obtainCachedOptions(0, defaultResId)
                : buildOptions(0, defaultResId, roundDp);

        // No view is bound, so the decoded bitmap reaches the caller only through the listener
        // callbacks.
        ImageLoader.getInstance().loadImage(StringHelper.imageUri(uri, 0), size, options, listener);
    }

    /**
     * The first parameter is ignored. The uri is passed as given, without StringHelper.imageUri, and accountId comes
     * before uri in this overload.
     */
    public static void displayImageWithOptions(int unused, String uri, String accountId, ImageSize size, ImageView view, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // Wraps the view in an ImageViewAware and hands size to the loader as the target size,
        // with no progress listener.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(view), options, size, listener, null);
    }

    /**
     * The fourth parameter is ignored, so no placeholder is set.
     */
    public static void displaySizedImageWithListener(String uri, String accountId, ImageSize size, int unused, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        DisplayImageOptions options = buildRoundedOptions(roundDp);
        // Unlike displaySizedImage, the uri is rewritten with 1 rather than 0, and both listeners
        // are forwarded.
        ImageLoader.getInstance().loadImage(StringHelper.imageUri(uri, 1), size, options, listener, progressListener);
    }

    public static void displayViewImage(String uri, String accountId, ImageSize size, View view, int defaultResId, int roundDp) {
        // Chains to the index overload with index 0, and that overload then supplies a null
        // listener.
        displayViewImageWithIndex(uri, accountId, size, view, defaultResId, 0, roundDp);
    }

    public static void displayViewImageWithIndex(String uri, String accountId, ImageSize size, View view, int defaultResId, int index, int roundDp) {
        displayViewImageWithOptions(uri, accountId, size, view, defaultResId, roundDp, null, index);
    }

    /**
     * index has no counterpart in the served loader. The uri is passed through unchanged.
     */
    public static void displayViewImageWithOptions(String uri, String accountId, ImageSize size, View view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, int index) {
        // Both branches build a fresh set on every call, with placeholders from defaultResId.
        DisplayImageOptions options = roundDp == 0
                ? buildStubOptions(index, defaultResId)
                : buildStubOptionsRounded(index, defaultResId, roundDp);

        // An ImageView is wrapped in ImageViewAware. Any other View gets a NonViewAware with crop
        // scaling, sized from size, or from the view's current width and height when size is null.
        // A View that has not been laid out yet reports 0 by 0 here.
        ImageLoader.getInstance().displayImage(uri, view instanceof ImageView ? new ImageViewAware((ImageView) view)
                : new NonViewAware(uri, size != null ? size : new ImageSize(view.getWidth(), view.getHeight()), ViewScaleType.CROP), options, size, listener, null);
    }

    public static void displayImageSimple(String uri, String accountId, ImageView view, int defaultResId, int roundDp, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // Passes a null progress listener, and through displayImageWithListener flag stays false.
        displayImageWithListener(uri, accountId, view, defaultResId, roundDp, listener, null);
    }
}

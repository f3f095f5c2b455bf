/*
 * Holds two sets of helpers. The url helpers put "_WxH" before the extension of http(s) urls that
 * are not on a fixed-size host; every typed or scaled variant ends in buildSizedUrl, and none of
 * them reads its PicType or Context argument. The loading helpers pick a uri with toLoaderUri,
 * build cached DisplayImageOptions with buildOptions and hand both through the private display to
 * the global ImageLoader instance. The many public names below only forward to a few loadImage and
 * displayImage variants.
 */
package com.zallarix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zallarix.ccplayer.servicemodules.PicUrl;

/**
 * Builds the sized urls of the image server and loads images into views through Universal Image
 * Loader.
 * <p>
 * The image server scales a picture when its size goes in before the extension: ".../1.jpg" asked
 * for at 120 px becomes ".../1_120x120.jpg". Urls that are not http(s), drawable urls and the
 * hosts that serve fixed sizes stay as they are.
 */
public class ImageUrlBuilder {

    /** The kind of picture a url is built for. */
    public enum PicType {
        /**
         * No value changes a url, because buildUrlByType never reads picType, so every type gets
         * the same square box.
         */
        HEADER,
        TIEBA,
        DYNAMIC,
        GONGLIE,
        SESSION,
        YELLOW
    }

    /** Avatar size of the post and user lists. */
    public static final ImageSize DEFAULT_SIZE = new ImageSize(120, 120);
    /**
     * Every alias refers to the one 120 x 120 ImageSize object, so changing DEFAULT_SIZE changes
     * all of them.
     */
    public static final ImageSize DEFAULT_IMAGE_SIZE = DEFAULT_SIZE;
    public static final ImageSize DEFAULT_PIC_TYPE = DEFAULT_SIZE;
    public static final ImageSize DEFAULT_IMAGE_TYPE = DEFAULT_SIZE;
    public static final ImageSize AVATAR_SIZE = DEFAULT_SIZE;
    public static final ImageSize defaultPicSize = DEFAULT_SIZE;

    /** Memory and disk cached, no placeholder of its own. */
    public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * Both names are the DEFAULT_OPTIONS object itself: no placeholder image and the loader's
     * default displayer, with no rounded corners.
     */
    public static final DisplayImageOptions DEFAULT_OPTION = DEFAULT_OPTIONS;
    public static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS = DEFAULT_OPTIONS;

    /**
     * A url that contains any of these strings anywhere (a plain substring match, which also
     * covers the query) never gets a size suffix.
     */
    private static final String[] FIXED_SIZE_HOSTS = {
            "photo.cdn-one.example", "http://dl.cdn-two.example/i/", "http://dl.cdn-two.example/a/"
    };

    // ---------------------------------------------------------------- urls

    /**
     * The url of the picture scaled into a box of width x height.
     */
    public static String buildSizedUrl(String url, int width, int height) {
        if (!isScalable(url) || width <= 0 || height <= 0) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        String rest = query < 0 ? "" : url.substring(query);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String suffix = "_" + width + "x" + height;
        if (dot <= slash) {
            return path + suffix + rest;
        }
        return path.substring(0, dot) + suffix + path.substring(dot) + rest;
    }

    private static boolean isScalable(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        for (String host : FIXED_SIZE_HOSTS) {
            if (url.contains(host)) {
                return false;
            }
        }
        return true;
    }

    /**
     * picType is not read, so every type gets a size x size box; buildUrl and getSizedUrl make the
     * same call under other names.
     */
    public static String buildUrlByType(String url, int size, PicType picType) {
        return buildSizedUrl(url, size, size);
    }

    public static String buildUrl(String url, int size, PicType picType) {
        return buildUrlByType(url, size, picType);
    }

    public static String getSizedUrl(String url, int size, PicType picType) {
        return buildUrlByType(url, size, picType);
    }

    /**
     * The url scaled into maxWidth x maxHeight; the context is not needed.
     */
    public static String buildScaledUrl(Context context, String url, int maxWidth, int maxHeight) {
        // context is not read; this is buildSizedUrl with the two maxima.
        return buildSizedUrl(url, maxWidth, maxHeight);
    }

    /**
     * The uri Universal Image Loader reads: the given url, else the picture's own url; a local path
     * gets "file://".
     */
    static String toLoaderUri(PicUrl picUrl, String url) {
        // A non-empty url wins. A null or empty url falls back to picUrl.getUrl(). When both are
        // missing the result is null, which the loader handles as an empty uri.
        String uri = !TextUtils.isEmpty(url) ? url : picUrl == null ? null : picUrl.getUrl();
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        return uri;
    }

    // ---------------------------------------------------------------- loading

    private static DisplayImageOptions buildOptions(int defaultResId, float radius, boolean resetView) {
        // Each call builds a new options object. It caches and reads EXIF like DEFAULT_OPTIONS
        // does, and with resetView false the view keeps its old bitmap while the new one loads.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(resetView);
        // 0 means no placeholder: the loading, empty-uri and failure images are left unset, so the
        // loader's own defaults apply.
        if (defaultResId != 0) {
            builder.showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        if (radius > 0) {
            // The radius is rounded to whole pixels, so 7.6 gives 8 and 0.3 gives 0, which means
            // square corners even though 0.3 passed the check above.
            builder.displayer(new RoundedBitmapDisplayer(Math.round(radius)));
        }
        return builder.build();
    }

    private static void display(ImageView view, PicUrl picUrl, String url, DisplayImageOptions options,
                                int width, int height, ImageLoadingListener listener) {
        // A null view is dropped silently, and no listener hears of it.
        if (view == null) {
            return;
        }
        // Both sides must be positive to decode at width x height. Otherwise the size is null and
        // the loader works out the target size from the view itself.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        // The final null means no progress listener; listener is null on every path except
        // displayImage with a listener.
        ImageLoader.getInstance().displayImage(toLoaderUri(picUrl, url), new ImageViewAware(view), options,
                size, listener, null);
    }

    /**
     * Shows the picture in view at width x height, with defaultResId while it loads or when it
     * fails (0: none).
     */
    public static void loadImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width, int height) {
        // Radius 0 means no rounded displayer, and resetView true clears the view before loading.
        display(view, picUrl, url, buildOptions(defaultResId, 0, true), width, height, null);
    }

    /** As above, with rounded corners of radius px. */
    public static void loadImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width, int height,
                                 float radius) {
        display(view, picUrl, url, buildOptions(defaultResId, radius, true), width, height, null);
    }

    /** As above; resetView false keeps the view's old image until the new one is there. */
    public static void loadImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width, int height,
                                 boolean resetView) {
        display(view, picUrl, url, buildOptions(defaultResId, 0, resetView), width, height, null);
    }

    public static void loadImage(ImageView view, PicUrl picUrl, String url, int defaultResId, ImageSize size) {
        // size is read directly, so it must not be null here.
        display(view, picUrl, url, buildOptions(defaultResId, 0, true), size.getWidth(), size.getHeight(), null);
    }

    public static void loadImage(ImageView view, PicUrl picUrl, String url, int defaultResId,
                                 DisplayImageOptions options) {
        // cloneFrom copies the caller's options into a new builder, so the passed object is not
        // changed. Unlike buildOptions, this sets the three placeholder images even when
        // defaultResId is 0.
        DisplayImageOptions withDefault = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .build();
        // Width and height 0 leave the target size to the loader.
        display(view, picUrl, url, withDefault, 0, 0, null);
    }

    /**
     * Loads the picture without a view, scaled to targetSize, and hands the bitmap to listener.
     */
    public static void loadImage(ImageSize targetSize, PicUrl picUrl, String url, int defaultResId, int width,
                                 int height, ImageLoadingListener listener) {
        // targetSize wins; width and height are read only when it is null.
        ImageSize size = targetSize != null ? targetSize : new ImageSize(width, height);
        // There is no view here: the bitmap reaches the caller only through the listener's
        // callbacks. resetView is false because there is no view to reset.
        ImageLoader.getInstance().loadImage(toLoaderUri(picUrl, url), size, buildOptions(defaultResId, 0, false),
                listener);
    }

    public static void loadImageWithOptions(ImageView view, PicUrl picUrl, String url, int defaultResId,
                                            DisplayImageOptions options) {
        loadImage(view, picUrl, url, defaultResId, options);
    }

    /**
     * loadImageWithRadius, loadRoundedImage, displayRoundImage and displayImage with a radius are
     * all the same call.
     */
    public static void loadImageWithRadius(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                           int height, float radius) {
        loadImage(view, picUrl, url, defaultResId, width, height, radius);
    }

    public static void loadRoundedImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                        int height, float radius) {
        loadImage(view, picUrl, url, defaultResId, width, height, radius);
    }

    public static void displayRoundImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                         int height, float radius) {
        loadImage(view, picUrl, url, defaultResId, width, height, radius);
    }

    public static void load(ImageView view, PicUrl picUrl, String url, int defaultResId, int width, int height) {
        loadImage(view, picUrl, url, defaultResId, width, height);
    }

    /**
     * This public display differs from the private display only in its parameter list; it gets its
     * options by way of loadImage, just as load and displayImage without extras do.
     */
    public static void display(ImageView view, PicUrl picUrl, String url, int defaultResId, int width, int height) {
        loadImage(view, picUrl, url, defaultResId, width, height);
    }

    public static void displayImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                    int height) {
        loadImage(view, picUrl, url, defaultResId, width, height);
    }

    public static void displayImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                    int height, float radius) {
        loadImage(view, picUrl, url, defaultResId, width, height, radius);
    }

    public static void displayImage(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                    int height, ImageLoadingListener listener) {
        // The only view load that passes a listener through; displayImageWithListener forwards
        // here.
        display(view, picUrl, url, buildOptions(defaultResId, 0, true), width, height, listener);
    }

    public static void displayImageWithListener(ImageView view, PicUrl picUrl, String url, int defaultResId,
                                                int width, int height, ImageLoadingListener listener) {
        displayImage(view, picUrl, url, defaultResId, width, height, listener);
    }

    public static void displayImageWithFlag(ImageView view, PicUrl picUrl, String url, int defaultResId, int width,
                                            int height, boolean resetView) {
        // Same as loadImage with resetView; false keeps the old image until the new one arrives.
        loadImage(view, picUrl, url, defaultResId, width, height, resetView);
    }
}

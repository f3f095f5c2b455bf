package com.zallarix.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.zallarix.lib.imageloader.LocalImageLoader;

/**
 * Local images into views for a screen, through the app's {@link LocalImageLoader}:
 * {@code ImageLoader.with(activity).load(view, path, placeholder, width, height)}.
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** Shows the placeholder, then the file at path decoded to cover width x height. */
    public void load(ImageView view, String path, int placeholderRes, int width, int height) {
        LocalImageLoader.getInstance(context).displayImage(view, path, placeholderRes,
                ImageView.ScaleType.CENTER_CROP, width, height, null, 0);
    }
}

/*
 * Copies a thumbnail's blur options into the shared options type, with maskColor becoming color,
 * and blurs with it; sampling keeps its default of 1, so the image is not shrunk before blurring.
 */
package com.zallarix.util.image.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs with {@link com.zallarix.util.blur.impl.BlurUtils}.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        com.zallarix.util.blur.impl.BlurOptions impl = new com.zallarix.util.blur.impl.BlurOptions();
        impl.radius = options.radius;
        impl.color = options.maskColor;
        impl.width = options.width;
        impl.height = options.height;
        return com.zallarix.util.blur.impl.BlurUtils.blur(context, source, impl);
    }
}

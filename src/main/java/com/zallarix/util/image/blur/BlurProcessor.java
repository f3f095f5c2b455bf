/*
 * Copies the player's blur parameters into the shared options type, with overlayColor becoming
 * color, and blurs with it; sampling keeps its default of 1, so the image is not shrunk before
 * blurring.
 */
package com.zallarix.util.image.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs with {@link com.zallarix.util.blur.impl.BlurUtils}.
 */
public class BlurProcessor {

    public static Bitmap blur(Context context, Bitmap source, BlurParams params) {
        com.zallarix.util.blur.impl.BlurOptions impl = new com.zallarix.util.blur.impl.BlurOptions();
        impl.radius = params.radius;
        impl.color = params.overlayColor;
        impl.width = params.width;
        impl.height = params.height;
        return com.zallarix.util.blur.impl.BlurUtils.blur(context, source, impl);
    }
}

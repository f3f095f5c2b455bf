package com.zallarix.util.image.blur;

/**
 * How {@link BlurUtils#blur} blurs a video's thumbnail.
 */
public class BlurOptions {

    public int radius = com.zallarix.util.blur.impl.BlurOptions.DEFAULT_RADIUS;
    /** A colour laid over the blurred image (0: none). */
    public int maskColor;
    /** Size of the result; 0 keeps the source's. */
    public int width;
    public int height;
}

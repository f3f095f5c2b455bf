package com.zallarix.util.blur.impl;

/**
 * How {@link BlurUtils#blur} blurs a bitmap.
 */
public class BlurOptions {

    public static final int DEFAULT_RADIUS = 10;

    /** Blur radius in pixels of the sampled-down bitmap (1 to 100 is sensible). */
    public int radius = DEFAULT_RADIUS;
    /** The bitmap is shrunk by this factor before blurring: faster and more blurred. */
    public int sampling = 1;
    /** A colour laid over the blurred image (0: none). */
    public int color;
    /** Size of the result; 0 keeps the source's. */
    public int width;
    public int height;
}

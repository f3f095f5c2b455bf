package com.zallarix.util.image.blur;

/**
 * How {@link BlurProcessor#blur} blurs the player's background.
 */
public class BlurParams {

    public int radius = com.zallarix.util.blur.impl.BlurOptions.DEFAULT_RADIUS;
    /** A colour laid over the blurred image (0: none). */
    public int overlayColor;
    /** Size of the result; 0 keeps the source's. */
    public int width;
    public int height;
}

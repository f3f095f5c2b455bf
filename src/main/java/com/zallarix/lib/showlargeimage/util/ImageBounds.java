package com.zallarix.lib.showlargeimage.util;

/**
 * Image decoding under the name some callers use; see
 * {@link com.zallarix.lib.showlargeimage.display.ImageDecodeUtil}.
 */
public class ImageBounds extends com.zallarix.lib.showlargeimage.display.ImageDecodeUtil {
}

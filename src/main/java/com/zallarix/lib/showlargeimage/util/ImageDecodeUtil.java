package com.zallarix.lib.showlargeimage.util;

import android.graphics.BitmapFactory;

/**
 * Image decoding under the names some callers use; see
 * {@link com.zallarix.lib.showlargeimage.display.ImageDecodeUtil}.
 */
public class ImageDecodeUtil extends com.zallarix.lib.showlargeimage.display.ImageDecodeUtil {

    public static BitmapFactory.Options getBounds(String path) {
        return decodeBounds(path);
    }
}

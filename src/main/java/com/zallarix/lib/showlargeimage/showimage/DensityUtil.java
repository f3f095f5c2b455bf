package com.zallarix.lib.showlargeimage.showimage;

/**
 * The screen helpers under the names some callers use; all of them are {@link ScreenUtils}.
 */
public class DensityUtil extends DisplayUtil {
}

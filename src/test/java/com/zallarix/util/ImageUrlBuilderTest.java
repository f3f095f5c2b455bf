/*
 * Checks that a size suffix such as _120x120 goes before the extension of server image URLs and
 * before any query string. Local paths, drawables and one fixed host are returned unchanged.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUrlBuilderTest {

    @Test
    public void sizeGoesBeforeTheExtensionOfServerImagesOnly() {
        assertEquals("http://127.0.0.1/p/1_120x120.jpg",
                ImageUrlBuilder.buildUrlByType("http://127.0.0.1/p/1.jpg", 120, ImageUrlBuilder.PicType.HEADER));
        // A name without an extension gets the suffix at its end, before ?v=2, and the dot in
        // "p.d" is not taken for an extension.
        assertEquals("https://127.0.0.1/p.d/img_640x480?v=2",
                ImageUrlBuilder.buildScaledUrl(null, "https://127.0.0.1/p.d/img?v=2", 640, 480));
        // Local files, drawables and the fixed-size host are left alone.
        assertEquals("/sdcard/a.jpg", ImageUrlBuilder.buildUrl("/sdcard/a.jpg", 120, ImageUrlBuilder.PicType.DYNAMIC));
        assertEquals("drawable://12", ImageUrlBuilder.buildUrl("drawable://12", 120, ImageUrlBuilder.PicType.DYNAMIC));
        assertEquals("http://photo.cdn-one.example/a.jpg",
                ImageUrlBuilder.buildUrl("http://photo.cdn-one.example/a.jpg", 120, ImageUrlBuilder.PicType.TIEBA));
        assertEquals("file:///sdcard/a.jpg", ImageUrlBuilder.toLoaderUri(null, "/sdcard/a.jpg"));
    }
}

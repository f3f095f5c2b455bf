/*
 * Exercises StringHelper's text utilities under Robolectric: display width and cutting by width,
 * integer checks and conversion, blank and null handling, finding URLs in free text, and the image
 * URI and cache key built from a URL.
 */
package com.nostra13.universalimageloader.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringHelperTest {

    @Test
    public void widthCountsWideCharactersTwiceAndCutsByWidth() {
        // a and b count one each and the two wide characters count two each, so 1+2+2+1 = 6; null
        // measures 0.
        assertEquals(6, StringHelper.displayWidth("a游戏b"));
        assertEquals(0, StringHelper.displayWidth(null));
        // 9 wide characters measure 18: cut to 7 (14), as the eighth would pass 15.
        assertEquals("一二三四五六七...", StringHelper.cutToWidth("一二三四五六七八九", 15, "..."));
        assertEquals("short", StringHelper.cutToWidth("short", 15, "..."));
        // charCount counts characters, not width: a wide character counts 1 here, so a游b gives 3.
        assertEquals(3, StringHelper.charCount("a游b"));
    }

    @Test
    public void numbersAndBlanks() {
        assertTrue(StringHelper.isInteger("-42"));
        assertFalse(StringHelper.isInteger("4x"));
        assertFalse(StringHelper.isInteger("-"));
        // Eleven digits pass the int range, so isInteger rejects the string even though every
        // character is a digit.
        assertFalse(StringHelper.isInteger("99999999999"));
        assertEquals(12, StringHelper.toInt("12"));
        assertEquals(7, StringHelper.toInt(7L));
        assertEquals(0, StringHelper.toInt("n/a"));
        assertTrue(StringHelper.isBlank("  "));
        assertFalse(StringHelper.isBlank(" x "));
        assertEquals("", StringHelper.nullToEmpty(null));
    }

    @Test
    public void urlsAndImageKeys() {
        assertEquals(Arrays.asList("http://a.example/x?y=1", "www.b.example"),
                StringHelper.findUrls("see http://a.example/x?y=1 and www.b.example now"));
        // A type of 0 turns a bare path into a file URI; with type 1 the http URL comes back
        // unchanged.
        assertEquals("file:///sdcard/p.jpg", StringHelper.imageUri("/sdcard/p.jpg", 0));
        assertEquals("http://a.example/p.jpg", StringHelper.imageUri("http://a.example/p.jpg", 1));
        String key = StringHelper.cacheKey("http://a.example/p.jpg", false, 480, 800);
        assertEquals("http://a.example/p.jpg_480x800", key);
        // The boolean flag and the trailing extra argument each give a key that differs from the
        // plain 480x800 one.
        assertNotEquals(key, StringHelper.cacheKey("http://a.example/p.jpg", true, 480, 800));
        assertNotEquals(key, StringHelper.cacheKey("http://a.example/p.jpg", false, 480, 800, 1));
    }
}

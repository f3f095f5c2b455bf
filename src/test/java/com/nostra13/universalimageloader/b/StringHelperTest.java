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
        assertEquals(6, h.a("a游戏b"));
        assertEquals(0, h.a((String) null));
        // 9 wide characters measure 18: cut to 7 (14), as the eighth would pass 15.
        assertEquals("一二三四五六七...", h.a("一二三四五六七八九", 15, "..."));
        assertEquals("short", h.a("short", 15, "..."));
        assertEquals(3, h.b("a游b"));
    }

    @Test
    public void numbersAndBlanks() {
        assertTrue(h.i("-42"));
        assertFalse(h.i("4x"));
        assertFalse(h.i("-"));
        assertFalse(h.i("99999999999"));
        assertEquals(12, h.a((Object) "12"));
        assertEquals(7, h.a((Object) 7L));
        assertEquals(0, h.a((Object) "n/a"));
        assertTrue(h.g("  "));
        assertFalse(h.g(" x "));
        assertEquals("", h.f(null));
    }

    @Test
    public void urlsAndImageKeys() {
        assertEquals(Arrays.asList("http://a.example/x?y=1", "www.b.example"),
                h.c("see http://a.example/x?y=1 and www.b.example now"));
        assertEquals("file:///sdcard/p.jpg", h.a("/sdcard/p.jpg", 0));
        assertEquals("http://a.example/p.jpg", h.a("http://a.example/p.jpg", 1));
        String key = h.a("http://a.example/p.jpg", false, 480, 800);
        assertEquals("http://a.example/p.jpg_480x800", key);
        assertNotEquals(key, h.a("http://a.example/p.jpg", true, 480, 800));
        assertNotEquals(key, h.a("http://a.example/p.jpg", false, 480, 800, 1));
    }
}

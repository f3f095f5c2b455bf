/*
 * Checks how names get a sort letter. PinyinUtils turns Chinese characters into space-separated
 * pinyin and takes its upper-case initial, and PinyinUtil does the same for Latin text. A leading
 * digit or an empty string falls under #.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinUtilsTest {

    @Test
    public void namesSortUnderTheirPinyinInitialOrHash() {
        assertEquals("zhang san", PinyinUtils.toPinyin("张三"));
        assertEquals("Z", PinyinUtils.getSortLetter(PinyinUtils.toPinyin("张三")));
        assertEquals("A", PinyinUtil.getAlpha(PinyinUtil.getPinyin("anna")));
        assertEquals("#", PinyinUtils.getFirstLetter(PinyinUtils.toPinyin("1号")));
        assertEquals("#", PinyinUtil.getInitial(""));
    }
}

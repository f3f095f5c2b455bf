/*
 * Tests one char for membership in six Unicode blocks, which cover more than ideographs:
 * full-width Latin letters and general punctuation such as dashes also count.
 */
package com.zallarix.widget.util;

/**
 * Tells Chinese characters (CJK ideographs and CJK punctuation) from others.
 */
public class ChineseUtil {

    private ChineseUtil() {
    }

    public static boolean isChinese(char c) {
        // A char outside the Basic Multilingual Plane is only half of a surrogate pair, so it
        // falls in a surrogate block and gives false.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }
}

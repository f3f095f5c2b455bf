package com.zallarix.util;

/**
 * Pinyin of group and member names; see {@link PinyinUtils}.
 */
public class PinyinUtil {

    public static String getPinyin(String text) {
        return PinyinUtils.toPinyin(text);
    }

    public static String toPinyin(String text) {
        return PinyinUtils.toPinyin(text);
    }

    public static String getAlpha(String pinyin) {
        return PinyinUtils.getSortLetter(pinyin);
    }

    public static String getInitial(String pinyin) {
        return PinyinUtils.getSortLetter(pinyin);
    }
}

package com.zallarix.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of names for the contact lists, and the letter a name is sorted under: "A" to "Z", or
 * "#" for a name that does not start with a letter.
 */
public class PinyinUtils {

    private static Transliterator sTransliterator;

    private static synchronized Transliterator transliterator() {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }

    /**
     * The pinyin of text, without tones, one syllable per Chinese character, lower case ("张三"
     * gives "zhang san"); other characters stay as they are. Null gives "".
     */
    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return transliterator().transliterate(text).toLowerCase(Locale.ROOT);
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }

    /** The upper-case first letter of a pinyin, or "#" when it does not start with a letter. */
    public static String getSortLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public static String getFirstLetter(String pinyin) {
        return getSortLetter(pinyin);
    }
}

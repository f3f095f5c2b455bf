package com.zallarix.util;

/**
 * Texts made safe for use in file names.
 */
public class TextUtil {

    /** text with every character other than a letter, digit, '-' or '_' replaced by '_'. */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' ? c : '_');
        }
        return sb.toString();
    }
}

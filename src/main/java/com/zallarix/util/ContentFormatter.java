package com.zallarix.util;

/**
 * The plain text of a thread's HTML content; see {@link HtmlUtils#toPlainText}.
 */
public class ContentFormatter {

    public static String format(String content) {
        return HtmlUtils.toPlainText(content);
    }

    public static String getPlainText(String content) {
        return HtmlUtils.toPlainText(content);
    }
}

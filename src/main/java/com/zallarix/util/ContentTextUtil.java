package com.zallarix.util;

/**
 * The plain text of a post's HTML content; see {@link HtmlUtils#toPlainText}.
 */
public class ContentTextUtil {

    public static String filterHtml(String content) {
        return HtmlUtils.toPlainText(content);
    }

    public static String filter(String content) {
        return HtmlUtils.toPlainText(content);
    }

    public static String filterContent(String content) {
        return HtmlUtils.toPlainText(content);
    }

    public static String toPlainText(String content) {
        return HtmlUtils.toPlainText(content);
    }
}

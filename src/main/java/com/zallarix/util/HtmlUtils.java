package com.zallarix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the HTML of posts and articles into the plain text that lists, shares and summaries show.
 */
public class HtmlUtils {

    private static final Pattern LINE_BREAK = Pattern.compile("(?i)<br\\s*/?>|</p\\s*>|</div\\s*>");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");
    private static final Pattern SPACES = Pattern.compile("\\s+");

    /**
     * The text of an HTML fragment: breaks and paragraph ends become newlines, other tags go,
     * entities are decoded, and the ends are trimmed. Null gives "".
     */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        String text = LINE_BREAK.matcher(html).replaceAll("\n");
        return decode(stripTags(text)).trim();
    }

    public static String stripHtml(String html) {
        return toPlainText(html);
    }

    /** Removes the tags and keeps everything between them. */
    public static String stripTags(String html) {
        return html == null ? "" : TAG.matcher(html).replaceAll("");
    }

    /** Decodes the named entities HTML editors write and numeric ones. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String replacement;
            try {
                int code = Integer.parseInt(matcher.group(2), matcher.group(1).isEmpty() ? 10 : 16);
                replacement = new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                replacement = matcher.group();
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString()
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /** Content stored with escaped markup, decoded back to its HTML. */
    public static String parse(String content) {
        return decode(content);
    }

    /** Plain text with line breaks, as HTML to render. */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /** Collapses runs of white space (newlines too) into one space and trims. */
    public static String trimText(String text) {
        return text == null ? "" : SPACES.matcher(text).replaceAll(" ").trim();
    }
}

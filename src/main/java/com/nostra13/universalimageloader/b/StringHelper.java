package com.nostra13.universalimageloader.b;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * The app's string helpers. The shrinker moved them into this package; they belong to no image
 * loader class.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Display width of str: an ASCII character counts 1, any other character (a Chinese one, an
     * emoji) counts 2. Null counts 0.
     */
    public static int displayWidth(String str) {
        if (str == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            width += codePoint < 0x80 ? 1 : 2;
            i += Character.charCount(codePoint);
        }
        return width;
    }

    /**
     * str cut to at most maxWidth (measured as {@link #displayWidth(String)}) followed by suffix; a str that
     * fits is returned unchanged.
     */
    public static String cutToWidth(String str, int maxWidth, String suffix) {
        if (str == null || displayWidth(str) <= maxWidth) {
            return str;
        }
        int width = 0;
        int end = 0;
        while (end < str.length()) {
            int codePoint = str.codePointAt(end);
            int w = codePoint < 0x80 ? 1 : 2;
            if (width + w > maxWidth) {
                break;
            }
            width += w;
            end += Character.charCount(codePoint);
        }
        return str.substring(0, end) + (suffix == null ? "" : suffix);
    }

    /** Number of characters of str (an emoji counts once); null counts 0. */
    public static int charCount(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    /** value as an int (a number, or a string holding an integer); 0 when it holds none. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        String str = value.toString().trim();
        return isInteger(str) ? Integer.parseInt(str) : 0;
    }

    /** True for null, the empty string and a string of blanks. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** str, or "" for null. */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** True when str is an integer that fits an int: an optional minus and digits only. */
    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        int start = str.charAt(0) == '-' ? 1 : 0;
        if (start == str.length()) {
            return false;
        }
        for (int k = start; k < str.length(); k++) {
            if (str.charAt(k) < '0' || str.charAt(k) > '9') {
                return false;
            }
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The web addresses in text, in the order they appear (empty for null). */
    public static ArrayList<String> findUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * The uri the image loader is given for uri: a local path becomes a file:// uri, anything else
     * (http, file://, drawable://) is returned as it is. type (0 picture, 1 other) does not change
     * it.
     */
    public static String imageUri(String uri, int type) {
        if (uri != null && uri.startsWith("/")) {
            return "file://" + uri;
        }
        return uri;
    }

    /**
     * Memory-cache key of uri decoded into a width x height box; a video thumbnail gets its own
     * key.
     */
    public static String cacheKey(String uri, boolean isVideo, int width, int height) {
        return cacheKey(uri, width, height) + (isVideo ? "_video" : "");
    }

    /** As {@link #cacheKey(String, boolean, int, int)}, one key per crop strategy. */
    public static String cacheKey(String uri, boolean isVideo, int width, int height, int strategy) {
        return cacheKey(uri, isVideo, width, height) + "_s" + strategy;
    }

    /** As {@link #cacheKey(String, int, int)}, one key for a whole-view image (1) and one for a part (0). */
    public static String cacheKey(String uri, int width, int height, int view) {
        return cacheKey(uri, width, height) + "_v" + view;
    }

    /** Memory-cache key of uri decoded into a width x height box, as the image loader forms it. */
    public static String cacheKey(String uri, int width, int height) {
        return imageUri(uri, 0) + "_" + width + "x" + height;
    }
}

package com.zallarix.util;

/**
 * The kind of an in-app link; see {@link UrlSpan#getLinkType}: 0 a short link, 1 a thread, -1
 * unknown.
 */
public class UrlUtil {

    public static int getUrlType(String url) {
        return UrlSpan.getLinkType(url);
    }
}

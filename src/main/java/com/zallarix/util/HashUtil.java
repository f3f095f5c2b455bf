package com.zallarix.util;

/**
 * A file-name-safe hash of a text (its MD5 hex); see {@link DigestUtil}.
 */
public class HashUtil {

    public static String hash(String text) {
        return DigestUtil.digest(text);
    }
}

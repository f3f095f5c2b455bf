package com.zallarix.util;

/**
 * MD5 of a text as lower-case hex; see {@link DigestUtil}.
 */
public class Md5Utils {

    public static String md5(String text) {
        return DigestUtil.digest(text);
    }
}

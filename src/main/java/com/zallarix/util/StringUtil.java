package com.zallarix.util;

/**
 * The form in which a password is sent; see {@link com.zallarix.widget.util.StringUtil}.
 */
public class StringUtil {

    public static String getEncodedPass(String password) {
        return com.zallarix.widget.util.StringUtil.getEncodedPass(password);
    }
}

package com.zallarix.lib.util;

import android.text.TextUtils;

import com.zallarix.lib.file.FileOps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: emptiness, the key of a local file in an edited page, the saved password's form.
 */
public class StringUtil {

    /** Null, empty, or only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The key of a local image or video in an edited page; see {@link FileOps#hashKey}. */
    public static String toKey(String path) {
        return FileOps.hashKey(path);
    }

    /** The password as it is sent and saved: its MD5 digest in lower-case hex; "" for none. */
    public static String getEncodedPass(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

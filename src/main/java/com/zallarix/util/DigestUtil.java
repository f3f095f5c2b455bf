/*
 * Hashes the UTF-8 bytes of a text with MD5 and renders the digest through toHex, which other
 * classes also call.
 */
package com.zallarix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of texts, as lower-case hex.
 */
public class DigestUtil {

    public static String digest(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform must support MD5 and UTF-8, so these exceptions surface as an
            // unchecked error rather than a checked one.
            throw new IllegalStateException(e);
        }
    }

    /** bytes as lower-case hex, two digits a byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first, and the mask stops negative bytes from sign-extending:
            // byte 0xAF (-81) gives 'a' then 'f'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

/*
 * Turns a byte count into text in B, K, M or G, dividing by powers of 1024.
 */
package com.zallarix.lib.file;

import java.util.Locale;

/**
 * A byte count as text: "512B", "1.5K", "20.3M", "1.2G".
 */
public class FileSizeFormatter {

    public static String formatSize(long size) {
        if (size < 1024) {
            // Negative counts print as 0B.
            return Math.max(size, 0) + "B";
        }
        if (size < 1024L * 1024) {
            // For example, 1536 bytes gives 1536 / 1024 = 1.5, shown as 1.5K.
            return String.format(Locale.US, "%.1fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024f * 1024 * 1024));
    }

    public static String format(long size) {
        return formatSize(size);
    }
}

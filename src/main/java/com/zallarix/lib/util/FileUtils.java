package com.zallarix.lib.util;

import android.graphics.Bitmap;

import com.zallarix.lib.file.FileOps;

/**
 * The file operations under the names some callers use; see {@link FileOps}.
 */
public class FileUtils extends FileOps {

    public static boolean isLocalFile(String path) {
        return isLocalPath(path);
    }

    public static byte[] readFileBytes(String path) {
        return readBytes(path);
    }

    public static boolean writeBytesToFile(byte[] bytes, String path) {
        return writeBytes(bytes, path);
    }

    /** PNG for a png suffix, WEBP for webp, JPEG for everything else. */
    public static Bitmap.CompressFormat getCompressFormat(String suffix) {
        if (suffix != null) {
            String lower = suffix.toLowerCase();
            if (lower.endsWith("png")) {
                return Bitmap.CompressFormat.PNG;
            }
            if (lower.endsWith("webp")) {
                return Bitmap.CompressFormat.WEBP;
            }
        }
        return Bitmap.CompressFormat.JPEG;
    }
}

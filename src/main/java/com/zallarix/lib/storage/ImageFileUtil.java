package com.zallarix.lib.storage;

/**
 * The file operations under the names some callers use; see {@link com.zallarix.lib.file.FileOps}.
 */
public class ImageFileUtil extends com.zallarix.lib.file.FileOps {

    public static String getFileKey(String path) {
        return hashKey(path);
    }
}

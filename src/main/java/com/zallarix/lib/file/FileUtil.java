package com.zallarix.lib.file;

/**
 * The file operations under the names some callers use; see {@link FileOps}.
 */
public class FileUtil extends FileOps {

    public static String getHashKey(String path) {
        return hashKey(path);
    }
}

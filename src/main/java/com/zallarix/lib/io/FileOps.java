package com.zallarix.lib.io;

/**
 * The file operations under the name some callers use; see {@link com.zallarix.lib.file.FileOps}.
 */
public class FileOps extends com.zallarix.lib.file.FileOps {
}

package com.zallarix.lib.file;

/**
 * The app's folders under the name some callers use; see {@link com.zallarix.lib.storage.StoragePaths}.
 */
public class PathUtil extends com.zallarix.lib.storage.StoragePaths {
}

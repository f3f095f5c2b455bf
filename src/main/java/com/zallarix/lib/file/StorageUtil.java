package com.zallarix.lib.file;

/**
 * Free space under the name some callers use; see {@link com.zallarix.lib.storage.StorageUtil}.
 */
public class StorageUtil extends com.zallarix.lib.storage.StorageUtil {
}

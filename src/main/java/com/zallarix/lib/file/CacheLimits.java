package com.zallarix.lib.file;

/**
 * Free space under the name some callers use; see {@link com.zallarix.lib.storage.StorageUtil}.
 */
public class CacheLimits extends com.zallarix.lib.storage.StorageUtil {
}

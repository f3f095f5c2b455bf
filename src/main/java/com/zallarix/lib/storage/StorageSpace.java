package com.zallarix.lib.storage;

/**
 * Free space under the name some callers use; see {@link StorageUtil}.
 */
public class StorageSpace extends StorageUtil {
}

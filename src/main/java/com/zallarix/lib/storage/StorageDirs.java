package com.zallarix.lib.storage;

/**
 * Folders under the names some callers use; see {@link StoragePaths}.
 */
public class StorageDirs extends StoragePaths {

    public static String getReactNativeDir() {
        return getBundleDir();
    }

    /** The image cache of the image pipeline, inside the cache folder. */
    public static String getImageCacheDir() {
        return getCacheDir();
    }
}

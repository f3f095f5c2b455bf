package com.zallarix.lib.storage;

import android.os.StatFs;

import com.zallarix.lib.file.FileSizeFormatter;

import java.io.File;

/**
 * Free space where the app keeps its files.
 */
public class StorageUtil {

    /** Bytes free on the storage that holds the app's root folder, 0 if it can't be read. */
    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(new File(StoragePaths.getStorageRoot()).getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The most bytes that can still be stored: the free space. */
    public static long getMaxSize() {
        return getAvailableSize();
    }

    public static String formatSize(long size) {
        return FileSizeFormatter.formatSize(size);
    }
}

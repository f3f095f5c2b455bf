package com.zallarix.util.file;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Measures and empties the cache folders.
 */
public class FileCleaner {

    /** The size of everything under paths, as text for the user ("1.2 MB"). */
    public static String getTotalSize(Context context, String[] paths) {
        long total = 0;
        for (String path : paths) {
            total += sizeOf(new File(path));
        }
        return Formatter.formatFileSize(context, total);
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything under each of paths; the folders themselves stay. */
    public static void deleteAll(Context context, String[] paths) {
        for (String path : paths) {
            File[] children = new File(path).listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

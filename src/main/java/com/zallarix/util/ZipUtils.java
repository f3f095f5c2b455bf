package com.zallarix.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into a zip and unpacks a zip into a folder.
 */
public class ZipUtils {

    private static final String TAG = "ZipUtils";

    /**
     * Writes zipFile holding each source: a file under its name, a folder with its content under
     * the folder's name. A source whose name an earlier one took goes under its parent's name too
     * (a crash folder and the log folder of the same date: "2024-05-01" and "log/2024-05-01").
     */
    public static void zip(File zipFile, File... sources) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            Set<String> roots = new HashSet<String>();
            for (File source : sources) {
                String name = source.getName();
                if (!roots.add(name) && source.getParentFile() != null) {
                    name = source.getParentFile().getName() + "/" + name;
                }
                add(out, source, name);
            }
        } finally {
            out.close();
        }
    }

    private static void add(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            if (children != null) {
                for (File child : children) {
                    add(out, child, entryName + "/" + child.getName());
                }
            }
        } else if (file.isFile()) {
            out.putNextEntry(new ZipEntry(entryName));
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    /**
     * Unpacks zipPath into destDir; returns the name of the zip's first entry (its top folder), or
     * null when the zip can't be read. Entries that would land outside destDir are skipped.
     */
    public static String unzip(String zipPath, String destDir) {
        String firstEntry = null;
        ZipInputStream in = null;
        try {
            File dest = new File(destDir);
            String destCanonical = dest.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (firstEntry == null) {
                    firstEntry = entry.getName();
                }
                File target = new File(dest, entry.getName());
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                }
            }
            return firstEntry;
        } catch (IOException e) {
            LogUtil.logThrowable(TAG, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}

package com.zallarix.lib.file;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * File operations of the app: tests, sizes, copies, deletes, object files, and the keys that name
 * a local image in a page being edited.
 */
public class FileOps {

    /** A path that names a file here rather than a network address. */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        return !lower.startsWith("http://") && !lower.startsWith("https://");
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** An empty path, or a local path whose file is gone. */
    public static boolean isInvalid(String path) {
        return TextUtils.isEmpty(path) || (isLocalPath(path) && !isFileExists(path));
    }

    /** Size of a file, or of all files in a folder; 0 if it does not exist. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getSize(File file) {
        return getFileSize(file);
    }

    /** The file name without folder and extension. */
    public static String getBaseName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The key of a local image or video in an edited page: its path's hash. */
    public static String hashKey(String path) {
        return String.valueOf(path == null ? 0 : path.hashCode());
    }

    public static String createKey(String path) {
        return hashKey(path);
    }

    public static String makeHtmlKey(String path) {
        return hashKey(path);
    }

    /** Deletes a file or a folder with everything in it; true if nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    /** Copies a file, making the target's folder; false if the source can't be read. */
    public static boolean copyFile(String from, String to) {
        if (!isFileExists(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        try {
            return saveStream(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a folder and everything in it into the target folder. */
    public static boolean copyDirectory(String from, String to) {
        File source = new File(from);
        if (!source.isDirectory()) {
            return copyFile(from, to);
        }
        File target = new File(to);
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        File[] children = source.listFiles();
        boolean success = true;
        if (children != null) {
            for (File child : children) {
                success &= copyDirectory(child.getPath(), new File(target, child.getName()).getPath());
            }
        }
        return success;
    }

    /** Writes the stream to the file and closes it; false if it can't be written. */
    public static boolean saveStream(InputStream in, String path) {
        if (in == null || TextUtils.isEmpty(path)) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static byte[] readBytes(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeBytes(byte[] bytes, String path) {
        return bytes != null && saveStream(new java.io.ByteArrayInputStream(bytes), path);
    }

    /** A text file's content as UTF-8, "" if it can't be read. */
    public static String readFile(File file) {
        byte[] bytes = file == null ? null : readBytes(file.getPath());
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Reads an object written by {@link #writeObject}; null if there is none or it can't be read. */
    public static Object readObject(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(fileIn);
        }
    }

    public static boolean writeObject(String path, Serializable object) {
        ObjectOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

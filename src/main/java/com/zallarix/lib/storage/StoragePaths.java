package com.zallarix.lib.storage;

import android.content.Context;
import android.os.Environment;

import com.zallarix.lib.base.AppContext;

import java.io.File;

/**
 * The app's folders. They lie under one root: "youxin" on the shared external storage when it is
 * mounted and writable, so saved photos and downloads stay visible to the user; else the app's
 * private files folder. Every getter makes its folder and returns its path ending with a
 * separator, so that callers append a file name.
 */
public class StoragePaths {

    public static final String ROOT_FOLDER = "youxin";

    public static String getStorageRoot() {
        Context context = AppContext.getContext();
        File external = Environment.getExternalStorageDirectory();
        String root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && external != null && external.canWrite()) {
            root = new File(external, ROOT_FOLDER).getAbsolutePath() + File.separator;
        } else {
            File filesDir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), ROOT_FOLDER);
            root = filesDir.getAbsolutePath() + File.separator;
        }
        new File(root).mkdirs();
        return root;
    }

    private static String dir(String name) {
        String path = getStorageRoot() + name + File.separator;
        new File(path).mkdirs();
        return path;
    }

    /** Cached data and images, cleared by the settings' "clear cache". */
    public static String getCacheDir() {
        return dir("cache");
    }

    public static String getCachePath() {
        return getCacheDir();
    }

    /** Serialized objects kept between runs (last album, lists). */
    public static String getObjectCacheDir() {
        return dir("object");
    }

    /** Account data kept between runs. */
    public static String getDataPath() {
        return dir("data");
    }

    /** Saved and cropped images. */
    public static String getImageDir() {
        return dir("image");
    }

    /** Camera shots. */
    public static String getPhotoDir() {
        return dir("photo");
    }

    public static String getSaveDir() {
        return dir("save");
    }

    public static String getScreenShotDir() {
        return dir("screenshot");
    }

    /** Copies of the images of a post being written. */
    public static String getPublishImageDir() {
        return dir("publish");
    }

    public static String getVoiceDir() {
        return dir("voice");
    }

    /** Operation logs and xlog files. */
    public static String getLogDir() {
        return dir("log");
    }

    public static String getCrashLogDir() {
        return dir("crash");
    }

    /** The React Native bundle. */
    public static String getBundleDir() {
        return dir("bundle");
    }

    /** Offline game data pages, one folder per game. */
    public static String getGameRootPath() {
        return dir("game");
    }

    /** Per-user folders. */
    public static String getUserPath() {
        return dir("user");
    }

    public static String getMediaDir() {
        return dir("media");
    }

    public static String getVideoCacheDir() {
        return dir("media" + File.separator + "video");
    }

    public static String getVideoCompressDir() {
        return dir("media" + File.separator + "compress");
    }

    public static String getTrueTypeCacheDir() {
        return dir("media" + File.separator + "ttf");
    }

    public static String getCp4CacheDir() {
        return dir("media" + File.separator + "cp4");
    }
}

package com.zallarix.util.cache;

import android.content.Context;

import com.zallarix.util.DigestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A key-value store on disk, one folder per user id under {@link #getBaseDir}: each value is one
 * file named by the MD5 of its key, holding the serialized value. Strings and JSON objects are
 * stored as their text.
 */
public class KeyValueCache {

    private static final String DIR_NAME = "kvcache";

    private final File dir;

    private KeyValueCache(File dir) {
        this.dir = dir;
    }

    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    /** The store of one user; uid 0 is the store shared by all accounts. */
    public static KeyValueCache open(Context context, int uid) {
        File dir = new File(getBaseDir(context), String.valueOf(uid));
        dir.mkdirs();
        return new KeyValueCache(dir);
    }

    /**
     * Stores value under key; null removes the key. A value that is neither text, JSON nor
     * Serializable can't be stored and throws IllegalArgumentException.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        Object stored = value instanceof JSONObject ? value.toString() : value;
        if (!(stored instanceof Serializable)) {
            throw new IllegalArgumentException("not serializable: " + value.getClass().getName());
        }
        File file = fileOf(key);
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(stored);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The stored value, or null when there is none or it can't be read. */
    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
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

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getJson(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, DigestUtil.digest(key));
    }
}

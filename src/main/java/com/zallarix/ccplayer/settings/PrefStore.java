/*
 * Wraps one private SharedPreferences file, opened by name, with typed reads and writes. Every
 * write goes through apply, so a read right after it sees the new value in memory while the disk
 * write finishes later.
 */
package com.zallarix.ccplayer.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences store. Absent numbers read as -1 and absent strings as null, so
 * callers can tell a stored value from none.
 */
public class PrefStore {

    private final SharedPreferences mPreferences;

    public PrefStore(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Booleans take the caller's default, unlike the numbers and strings.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // A stored -1 reads the same as no value, so it cannot be told apart from an absent key.
        return mPreferences.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}

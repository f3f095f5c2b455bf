package com.zallarix.ccplayer.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallarix.ccplayer.app.AppContext;

/**
 * Small values the screens keep between runs (the video resume positions, the WeChat login code,
 * the group notice being handled). They share the store of AppSettings, so a value put there
 * (WXEntryActivity puts the WeChat code) is read here under the same key.
 *
 * The same class stands under com.zallarix.ccplayer.common and com.zallarix.ccplayer.data.
 */
public class PlayerPreferences {

    /**
     * The store of AppSettings.
     */
    static final String STORE = "com.zallarix.ccplayer.AppStoreSettings";

    private static final String KEY_PENDING_POSITION = "group_notice_pending_position";
    private static final String KEY_NEW_MESSAGE_FLAG = "new_message_flag";
    private static final String KEY_LOGGED_IN = "logged_in";

    protected PlayerPreferences() {
    }

    private static SharedPreferences store() {
        return AppContext.getInstance().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    public static void put(String key, long value) {
        store().edit().putLong(key, value).apply();
    }

    /**
     * The group notice row whose request is being answered; GroupNoticeWhisperActivity marks
     * that row when the answer arrives.
     */
    public static void setHandledIndex(int index) {
        putInt(KEY_PENDING_POSITION, index);
    }

    /**
     * The row set by setHandledIndex, -1 when none.
     */
    public static int getPendingPosition() {
        return getInt(KEY_PENDING_POSITION, -1);
    }

    public static void clearPendingPosition() {
        store().edit().remove(KEY_PENDING_POSITION).apply();
    }

    public static void setNewMessageFlag(int flag) {
        putInt(KEY_NEW_MESSAGE_FLAG, flag);
    }

    public static void setLoggedIn(boolean loggedIn) {
        store().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }
}

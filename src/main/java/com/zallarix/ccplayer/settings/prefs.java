/*
 * Keeps the account's ban state and ban JSON in one named PrefStore, opened anew for every read
 * and write; SettingsStore reads both under its own names.
 */
package com.zallarix.ccplayer.settings;

import com.zallarix.ccplayer.app.AppContext;

/**
 * The account's ban as last told: a state (0 none) and the ban's JSON (BanInfo reads it).
 */
public final class prefs {

    private static final String STORE = "com.zallarix.ccplayer.BanSettings";
    private static final String KEY_BAN_STATE = "banState";
    private static final String KEY_BAN_INFO = "banInfo";

    private prefs() {
    }

    private static PrefStore store() {
        return new PrefStore(AppContext.getInstance(), STORE);
    }

    public static int getBanState() {
        // A negative stored state reads as 0, meaning no ban.
        return Math.max(store().getInt(KEY_BAN_STATE), 0);
    }

    public static void setBanState(int state) {
        store().putInt(KEY_BAN_STATE, state);
    }

    public static String getBanInfo() {
        String info = store().getString(KEY_BAN_INFO);
        // A missing text becomes an empty string, so readers need no null check.
        return info == null ? "" : info;
    }

    public static void setBanInfo(String info) {
        store().putString(KEY_BAN_INFO, info);
    }
}

package com.zallarix.ccplayer.servicemodules.store;

import com.zallarix.ccplayer.app.AppContext;

/**
 * App-wide preferences read and written by key from anywhere (drafts such as "trendsdraft").
 */
public class PrefStore {

    static final String NAME = "servicemodules_store";

    private static com.zallarix.ccplayer.settings.PrefStore store() {
        return new com.zallarix.ccplayer.settings.PrefStore(AppContext.getInstance(), NAME);
    }

    public static String getString(String key) {
        return store().getString(key);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }
}

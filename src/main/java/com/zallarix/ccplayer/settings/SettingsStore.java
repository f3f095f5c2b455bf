package com.zallarix.ccplayer.settings;

/**
 * The photo wall's name for the stored ban; the values are the ones in prefs.
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    public static int getBanFlag() {
        return prefs.getBanState();
    }

    public static String getBanInfoJson() {
        return prefs.getBanInfo();
    }
}

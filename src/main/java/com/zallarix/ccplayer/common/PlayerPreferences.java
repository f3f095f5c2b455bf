package com.zallarix.ccplayer.common;

/**
 * The name some screens use for com.zallarix.ccplayer.prefs.PlayerPreferences; the values and
 * methods are that class's.
 */
public final class PlayerPreferences extends com.zallarix.ccplayer.prefs.PlayerPreferences {

    private PlayerPreferences() {
    }
}

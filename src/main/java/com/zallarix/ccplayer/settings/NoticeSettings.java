package com.zallarix.ccplayer.settings;

/**
 * The new-message notice switches as the running app holds them; AccountManager loads them from
 * AppSettings when an account is set, the settings screens change them.
 *
 * The new-message switch and the notice code share newMsgNotice; the vibration switch is
 * shakeEnabled.
 */
public final class NoticeSettings {

    public static volatile boolean newMsgNotice = true;
    public static volatile boolean voiceEnabled = true;
    public static volatile boolean shakeEnabled = true;

    private NoticeSettings() {
    }
}

package com.zallarix.ccplayer.settings;

/**
 * The new-message notice switches as the running app holds them; AccountManager loads them from
 * AppSettings when an account is set, the settings screens change them.
 *
 * The settings screens name the same switches twice: receiveNewMsg and newMsgNoticeEnabled are
 * newMsgNotice, voice is voiceEnabled, vibration is vibrationEnabled. The notice code reads
 * newMsgNotice, voiceEnabled, vibrationEnabled and shakeEnabled.
 */
public final class NoticeSettings {

    public static volatile boolean newMsgNotice = true;
    public static volatile boolean voiceEnabled = true;
    public static volatile boolean vibrationEnabled = true;
    public static volatile boolean shakeEnabled = true;

    public static volatile boolean receiveNewMsg = true;
    public static volatile boolean newMsgNoticeEnabled = true;
    public static volatile boolean voice = true;
    public static volatile boolean vibration = true;

    private NoticeSettings() {
    }
}

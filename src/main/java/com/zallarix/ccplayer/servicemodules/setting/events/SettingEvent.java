package com.zallarix.ccplayer.servicemodules.setting.events;

/**
 * A settings event; type 2 closes the login panel.
 */
public class SettingEvent {
    public final int type;

    public SettingEvent(int type) {
        this.type = type;
    }
}

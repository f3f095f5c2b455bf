package com.zallarix.ccplayer.servicemodules.setting.factory;

/**
 * An action of the settings screens; 2 closes the screen hosting the settings.
 */
public class SettingActionEvent {
    public final int action;

    public SettingActionEvent(int action) {
        this.action = action;
    }
}

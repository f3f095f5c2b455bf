package com.zallarix.ccplayer.settings;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;

/**
 * Settings of the user's view of the app.
 */
public final class UserSettings {

    private UserSettings() {
    }

    /**
     * The game shown when a screen has none chosen: the configured game.
     */
    public static int getGameId() {
        return AppConfigManager.getInstance().getGid();
    }
}

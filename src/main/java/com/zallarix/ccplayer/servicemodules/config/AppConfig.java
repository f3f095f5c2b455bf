package com.zallarix.ccplayer.servicemodules.config;

/**
 * The name some screens use for the app's display configuration; the values are
 * AppConfigManager's.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The background of the tab bars, the configured main tab background.
     */
    public int getTabBarColor() {
        return AppConfigManager.getInstance().getDefaultMainTabBackgroundColor();
    }
}

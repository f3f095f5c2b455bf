package com.zallarix.ccplayer.settings;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;

/**
 * The flavour flags of this build. The code serves several apps from one tree (the Youxin main
 * app, single-game apps, a PR community, a comic app); this build is the Youxin main app, so its
 * areas are switched on and the other flavours' off. The server-side switches live in
 * AppConfigManager.
 */
public final class AppConfig {

    /**
     * The app id sent with the device registration; the same value as AppContext.getAppId.
     */
    public static final int appId = 1;

    /**
     * The passport the log upload signs with.
     */
    public static final String passport = "youxin";

    public static final int AV_NOTIFY_SWITCH_CLOSE = 0;
    public static final int AV_NOTIFY_SWITCH_OPEN = 1;

    /**
     * The detail page type of articles opened from links: 0 is the plain article page.
     */
    private static final int DETAIL_TYPE = 0;

    private AppConfig() {
    }

    // ---------------------- Flavour ----------------------

    public static boolean isYxApp() {
        return true;
    }

    public static boolean isYouXin() {
        return isYxApp();
    }

    public static boolean isMainApp() {
        return isYxApp();
    }

    public static boolean isMultiGame() {
        return isYxApp();
    }

    public static boolean isAllGames() {
        return isYxApp();
    }

    public static boolean isPrCommunity() {
        return false;
    }

    /**
     * The PR community's extras (its active-expire time, its thumbnails).
     */
    public static boolean isEnabled() {
        return isPrCommunity();
    }

    public static boolean isPrThumbEnabled() {
        return isPrCommunity();
    }

    public static boolean shouldUseThumbnail() {
        return isPrCommunity();
    }

    public static boolean isComic() {
        return false;
    }

    public static boolean isComicMode() {
        return isComic();
    }

    public static boolean isAppArticleMode() {
        return false;
    }

    public static boolean isV2Enabled() {
        return false;
    }

    public static boolean isHpBuild() {
        return false;
    }

    public static boolean isStandaloneMode() {
        return !isMultiGame();
    }

    public static boolean isLiteMode() {
        return false;
    }

    public static boolean isFullSettingsApp() {
        return false;
    }

    public static boolean isOtherFullSettingsApp() {
        return false;
    }

    public static boolean useFixedTabBarHeight() {
        return !isYxApp();
    }

    public static int getDetailType() {
        return DETAIL_TYPE;
    }

    // ---------------------- Areas ----------------------

    public static boolean isLoginEnabled() {
        return true;
    }

    public static boolean hasLoginFeature() {
        return isLoginEnabled();
    }

    public static boolean isCommunityEnabled() {
        return true;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isGuideEnabled() {
        return isLoginEnabled();
    }

    public static boolean isBadgeVisible() {
        return true;
    }

    public static boolean isPrivacyHidden() {
        return false;
    }

    public static boolean isFeatureIntroduceEnabled() {
        return true;
    }

    public static boolean isNotInterestEnabled() {
        return true;
    }

    // ---------------------- State ----------------------

    public static boolean isConfigLoaded() {
        return AppConfigManager.getInstance().isConfigLoaded();
    }

    /**
     * An account is set, a visitor's or a user's.
     */
    public static boolean isLoggedIn() {
        AppContext context = AppContext.getInstance();
        return context != null && context.getAccountUid() != 0;
    }

    public static String getPackageName() {
        return AppContext.getInstance().getPackageName();
    }

    /**
     * Takes the server's config (the message of Home's raw-data reply) into the running config and
     * the cache the screens read; an empty one (a failed reply) clears the cache.
     */
    public static void saveMessage(String message) {
        AppConfigManager.getInstance().parseConfig(message);
    }
}

package com.zallarix.ccplayer.common;

import com.zallarix.ccplayer.settings.AppConfig;

/**
 * How recommended articles open: the Youxin app has its own detail page, the game apps the
 * strategy page.
 */
public final class RecommendConfig {

    private RecommendConfig() {
    }

    public static boolean isRecommendDetailEnabled() {
        return AppConfig.isYxApp();
    }
}

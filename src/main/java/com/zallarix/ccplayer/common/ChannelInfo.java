package com.zallarix.ccplayer.common;

import com.zallarix.ccplayer.settings.OAuthConfig;

/**
 * What the install channel sets; the WeChat app id is OAuthConfig's.
 */
public final class ChannelInfo {

    private ChannelInfo() {
    }

    public static String getWxAppId() {
        return OAuthConfig.getWxAppId();
    }
}

package com.zallarix.ccplayer.settings;

import com.zallarix.ccplayer.app.AppContext;
import com.cyrovel.youxin.R;

/**
 * The ids of the third-party sign-in and share services; a setting (string wechat_app_id) so a
 * build names its own.
 */
public final class OAuthConfig {

    private OAuthConfig() {
    }

    public static String getWxAppId() {
        return AppContext.getInstance().getString(R.string.wechat_app_id);
    }

    public static String getWeChatAppId() {
        return getWxAppId();
    }
}

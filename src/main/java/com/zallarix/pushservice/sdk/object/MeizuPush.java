/*
 * Registers the app with Meizu's push service with the app id and key given at construction, but
 * only when isSupported finds both set and the Meizu library reports a Meizu phone.
 */
package com.zallarix.pushservice.sdk.object;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

/**
 * Meizu (Flyme) link of the push chain; it asks for no permission.
 */
class MeizuPush extends IPushOpt {

    private final String mAppId;
    private final String mAppKey;

    MeizuPush(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    @Override
    public String getName() {
        return "meizu";
    }

    @Override
    boolean isSupported() {
        // Null or empty credentials rule the channel out before the library is called.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
            return false;
        }
        // Any exception from the brand check counts as unsupported, so the check itself never
        // throws.
        try {
            return MzSystemUtils.isBrandMeizu();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    String[] getPermissions() {
        // Returns null, not an empty array, to mean that no permission is asked for.
        return null;
    }

    @Override
    void handlePush(Context context, PushParam param) {
        PushManager.register(context, mAppId, mAppKey);
    }
}

package com.zallarix.pushservice.sdk.object;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi link of the push chain, for phones whose maker is exactly "Xiaomi".
 */
class XiaomiPush extends IPushOpt {

    private final String mAppId;
    private final String mAppKey;

    XiaomiPush(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    @Override
    public String getName() {
        return "xiaomi";
    }

    @Override
    boolean isSupported() {
        return "Xiaomi".equals(Build.MANUFACTURER) && !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey);
    }

    @Override
    String[] getPermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE"};
    }

    /** Registers only from the main process, so the app's other processes don't register again. */
    @Override
    void handlePush(Context context, PushParam param) {
        if (OppoPush.isMainProcess(context)) {
            MiPushClient.registerPush(context, mAppId, mAppKey);
        }
    }
}

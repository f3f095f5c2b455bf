package com.zallarix.pushservice.sdk.object;

import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;
import com.zallarix.pushservice.sdk.global.BuildProperties;

import java.io.IOException;

/**
 * Huawei link of the push chain, for EMUI phones. receiveNotification chooses notification
 * messages shown by the system over normal messages handed to the app.
 */
class HuaweiPush extends IPushOpt {

    private static final String KEY_EMUI_VERSION_CODE = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    private final boolean mReceiveNotification;

    HuaweiPush(boolean receiveNotification) {
        mReceiveNotification = receiveNotification;
    }

    @Override
    public String getName() {
        return "huawei";
    }

    /** EMUI: either EMUI build property is set. */
    @Override
    boolean isSupported() {
        try {
            BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty(KEY_EMUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    String[] getPermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    void handlePush(Context context, PushParam param) {
        PushManager.requestToken(context);
        if (mReceiveNotification) {
            PushManager.enableReceiveNotifyMsg(context, true);
        } else {
            PushManager.enableReceiveNormalMsg(context, true);
        }
    }
}

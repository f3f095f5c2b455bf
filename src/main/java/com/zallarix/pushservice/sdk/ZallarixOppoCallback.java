package com.zallarix.pushservice.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;
import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;

/**
 * The OPPO push service's answer to the registration: with code 0 and an id, the app is bound on
 * that channel and its handler gets the id, marked with {@link ZallarixPushProxy#OP_TOKEN_SUFFIX},
 * as its push token.
 */
public class ZallarixOppoCallback implements PushCallback {

    private final Context mContext;

    public ZallarixOppoCallback(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        if (responseCode != 0 || TextUtils.isEmpty(registerId)) {
            CCLog.w("ZallarixOppoCallback", "register failed, code=" + responseCode);
            return;
        }
        ZallarixPushProxy.onBindApplicationSuccess(new BoundApplicationInfo(
                registerId + ZallarixPushProxy.OP_TOKEN_SUFFIX, mContext.getPackageName(), null), mContext);
    }
}

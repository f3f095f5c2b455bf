package com.zallarix.pushservice.sdk.object;

import android.content.Context;
import android.content.Intent;

import com.zallarix.pushservice.sdk.shared.BroadcastUtil;

/**
 * The app's own push channel, the last link of the chain: supported everywhere, it starts the
 * push service and asks it to bind this app.
 */
class CustomPush extends IPushOpt {

    @Override
    public String getName() {
        return "custom";
    }

    @Override
    boolean isSupported() {
        return true;
    }

    @Override
    String[] getPermissions() {
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    void handlePush(Context context, PushParam param) {
        // The start flag is written before the service is invoked, so it is in place when the
        // service starts.
        context.getSharedPreferences(Constant.PREFERENCE_STORAGE_NAME, Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean(Constant.KEY_EVENT_HANDLER_START_FLAG, true)
                .commit();
        Intent serviceIntent = new Intent("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
        serviceIntent.setPackage(context.getPackageName());
        serviceIntent.putExtra("BIND_APPLICATION_PACKAGE_NAME", context.getPackageName());
        BroadcastUtil.sendBroadcastRequestAsService(context, serviceIntent);
    }
}

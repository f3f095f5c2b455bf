/*
 * Entry point that binds an app's event-handler class to the push service. bindPushService first
 * sets up xlog with the parameter's context. It then starts a background thread that writes the
 * handler class name and flags to shared preferences, and runs the handler chain straight away.
 * The chain can therefore start before the preferences are committed.
 */
package com.zallarix.pushservice.sdk.object;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallarix.pushservice.sdk.PushEventHandler;
import com.zallarix.pushservice.sdk.misc.CCLog;

/**
 * 用于绑定PushEventHandler接口
 *
 */
public class ZallarixPushClient {
    /**
     * Private, because all members are static.
     */
    private ZallarixPushClient() {

    }

    /**
     * 绑定事件接口
     *
     * @param handleCls
     * @param param
     */
    public static void bindPushService(final Class<? extends PushEventHandler> handleCls, PushParam param) {
        CCLog.initXLog(param.getContext());
        // The MQTT log flag is always stored as false from this path.
        savePreferences(handleCls, param.getContext(), param.getFlagMixPush(), false);
        param.getChain().process(param);
    }

    private static void savePreferences(final Class<? extends PushEventHandler> handler, final Context context, final boolean enableDYMix, final boolean mqttLog) {
        // Each call starts a new thread; commit blocks only that thread, not the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(Constant.PREFERENCE_STORAGE_NAME,
                        Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = prefs.edit();

                //推送第三方监听
                editor.putString(Constant.KEY_EVENT_HANDLER_CLASS_NAME, handler.getName());

                //是否混合推送.
                editor.putBoolean(Constant.KEY_EVENT_HANDLER_MIX, enableDYMix);

                editor.putBoolean("force_sync", true);

                //mqtt log 打印
                editor.putBoolean(Constant.KEY_EVENT_MQTT_LOG, mqttLog);
                editor.commit();
            }
        }).start();
    }
}

/*
 * Routes an app's push registration by device type: Xiaomi, EMUI and Meizu devices register with
 * their vendor push SDK, and every other device sends a broadcast that starts the push service
 * inside the app's own package. Each bind call first saves the event handler class name and
 * options to a multi-process SharedPreferences file. Later, incoming events are passed to a
 * handler that is created lazily, by reflection, from that stored name. A permission request comes
 * before most bind paths and is made at most once per process. Group join and quit requests send
 * the same invoke broadcast, then send the actual request one second later from a background
 * thread.
 */
package com.zallarix.pushservice.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import permission.check.core.PermissionCallback;
import permission.check.core.PermissionController;

import com.zallarix.pushservice.sdk.global.BuildProperties;
import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.shared.BroadcastUtil;
import com.zallarix.pushservice.sdk.shared.ServiceAppSelector;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;
import com.huawei.android.pushagent.api.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.List;

public class ZallarixPushProxy {
    /**
     * Every access in this class opens this file with MODE_MULTI_PROCESS, so values written during
     * binding can be read by event dispatch code running in another process of the app.
     */
    public static final String PREFERENCE_STORAGE_NAME = "ZALLARIX_PUSH_STORAGE";
    public static final String KEY_EVENT_HANDLER_CLASS_NAME = "KEY_EVENT_HANDLER_CLASS_NAME";
    public static final String KEY_EVENT_HANDLER_MIX = "KEY_EVENT_HANDLER_MIX";
    public static final String KEY_EVENT_MQTT_LOG = "KEY_EVENT_MQTT_LOG";
    /**
     * Only the fallback paths, the ones that start the in-package service, set this key to true,
     * just before they send the invoke broadcast.
     */
    public static final String KEY_EVENT_HANDLER_START_FLAG = "KEY_EVENT_HANDLER_START_FLAG";

    public static final String XM_TOKEN_SUFFIX = "_2";
    public static final String DY_TOKEN_SUFFIX = "_0";
    public static final String HW_TOKEN_SUFFIX = "_1";
    public static final String MZ_TOKEN_SUFFIX = "_3";
    public static final String OP_TOKEN_SUFFIX = "_4";

    public static final int JOIN_GROUPS_REQUEST_CODE = 39048;

    private static final String KEY_EMUI_VERSION_CODE = "ro.build.hw_emui_api_level";

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    /**
     * Cached handler for this process, set only by initializeHandler. The error flag latches after
     * a reflection failure, so later events return false at once without loading the class again.
     */
    private static PushEventHandler sPushEventHandler = null;
    private static boolean sPushEventHandlerError = false;

    /**
     * Lazy singleton: the Activity given on the first call builds the controller, and later calls
     * ignore their argument.
     */
    private static PermissionController sInstance;

    public static PermissionController getDefaultPermissionController(Activity activity) {
        if (sInstance == null) {
            sInstance = new PermissionController(activity);
        }
        return sInstance;
    }

    /**
     * Set before the request is made, so only the first call that has an Activity context asks the
     * user. Every later call goes straight to onGoing.
     */
    private static boolean sHasCheckPermission = false;

    /**
     * The continuation runs in every outcome: already checked, permission allowed, permission
     * denied, or a context that is not an Activity. Binding therefore goes ahead even when the
     * user refuses.
     */
    private static void checkPermission(final Context context,
                                        final String[] permissions,
                                        final IPermissionCheck check) {
        if (sHasCheckPermission) {
            check.onGoing();
        } else {
            if (context instanceof Activity) {
                sHasCheckPermission = true;

                // The Activity is passed twice: once to build the singleton (used only if none
                // exists yet) and once as the target of the request.
                getDefaultPermissionController((Activity) context).requestPermissions(((Activity) context), permissions, new PermissionCallback() {
                    @Override
                    public void onAllow() {
                        check.onGoing();
                    }

                    @Override
                    public boolean onNeverShow(String[] permissions) {
                        return false;
                    }

                    @Override
                    public void onDenied() {
                        check.onGoing();
                    }
                });
            } else {
                check.onGoing();
            }
        }
    }

    interface IPermissionCheck {
        void onGoing();
    }

    /**
     * Same as the full overload, with MQTT logging turned off.
     */
    public static void bindPushService(Class<? extends PushEventHandler> handler,
                                       Context context,
                                       final String xmAppId,
                                       final String xmAppKey,
                                       final boolean receiveHMSNotification,
                                       final String flymeAppId,
                                       final String flymeAppKey,
                                       final boolean mixZallarix) {
        bindPushService(handler, context,
                xmAppId, xmAppKey, receiveHMSNotification, flymeAppId, flymeAppKey, mixZallarix, false);
    }

    public static void bindPushService(Class<? extends PushEventHandler> handler,
                                       final Context context,
                                       final String xmAppId,
                                       final String xmAppKey,
                                       final boolean receiveHMSNotification,
                                       final String flymeAppId,
                                       final String flymeAppKey,
                                       final boolean mixZallarix,
                                       boolean mqttLog) {
        // This returns at once; the preferences write runs on its own thread while the branches
        // below start.
        savePreferences(handler, context, mixZallarix, mqttLog);

        // The branches are checked in order and the first match wins. A device whose manufacturer
        // string is exactly "Xiaomi" (case-sensitive) is never tested for EMUI or Meizu, and the
        // fallback runs only when all three tests fail.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            // xiaomi miui system
            CCLog.i("xiaomi miui system start xiaomi push");
            checkPermission(context,
                    new String[]{"android.permission.READ_PHONE_STATE"},
                    new IPermissionCheck() {
                        @Override
                        public void onGoing() {
                            bindXiaoMiPushService(handler, context, xmAppId, xmAppKey);
                        }
                    });
        } else if (isEMUI()) {
            // huawei EMUI system
            CCLog.i("huawei emui system start hw push");
            checkPermission(context,
                    new String[]{
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    new IPermissionCheck() {
                        @Override
                        public void onGoing() {
                            bindHuaWeiPushService(handler, context, receiveHMSNotification);
                        }
                    });

        } else if (isMeiZu()) {
            // flyme
            CCLog.i("Meizu flyme system start mz push");
            // The Meizu path requests no permission and leaves sHasCheckPermission unchanged, so a
            // later call that has an Activity context can still prompt.
            bindFlymePushService(handler, context, flymeAppId, flymeAppKey);
        } else {
            // others
            checkPermission(context,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new IPermissionCheck() {
                        @Override
                        public void onGoing() {
                            // Runs after the permission step. It marks the handler as started,
                            // then sends the invoke broadcast to this app's own package, with the
                            // package name as an extra so the service knows which application is
                            // binding.
                            context.getSharedPreferences(PREFERENCE_STORAGE_NAME, Context.MODE_MULTI_PROCESS)
                                    .edit()
                                    .putBoolean(KEY_EVENT_HANDLER_START_FLAG, true)
                                    .apply();

                            Intent serviceIntent = new Intent();
                            serviceIntent.setAction("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
                            serviceIntent.setPackage(context.getPackageName());
                            CCLog.e("kzt, bindPushService, " + context.getPackageName());
                            serviceIntent.putExtra("BIND_APPLICATION_PACKAGE_NAME", context.getPackageName());
                            BroadcastUtil.sendBroadcastRequestAsService(context, serviceIntent);
                        }
                    });
        }
    }

    /**
     * Skips vendor detection and always uses the in-package service path, with MQTT logging off.
     */
    public static void bindPushService(Class<? extends PushEventHandler> handler, Context context, boolean mixZallarix) {
        savePreferences(handler, context, mixZallarix, false);

        checkPermission(context,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new IPermissionCheck() {
                    @Override
                    public void onGoing() {
                        context.getSharedPreferences(PREFERENCE_STORAGE_NAME, Context.MODE_MULTI_PROCESS)
                                .edit()
                                .putBoolean(KEY_EVENT_HANDLER_START_FLAG, true)
                                .apply();

                        Intent serviceIntent = new Intent();
                        serviceIntent.setAction("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
                        serviceIntent.setPackage(context.getPackageName());
                        serviceIntent.putExtra("BIND_APPLICATION_PACKAGE_NAME", context.getPackageName());
                        BroadcastUtil.sendBroadcastRequestAsService(context, serviceIntent);
                    }
                });
    }


    /**
     * The logger is set up on the caller's thread before anything else. The preferences are
     * written by commit on a new thread, so the caller never blocks on disk I/O. The "force_sync"
     * key is always written as true.
     */
    private static void savePreferences(final Class<? extends PushEventHandler> handler,
                                        final Context context,
                                        final boolean mixZallarix,
                                        final boolean mqttLog) {
        CCLog.initXLog(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_STORAGE_NAME, Context.MODE_MULTI_PROCESS).edit();
                editor.putString(KEY_EVENT_HANDLER_CLASS_NAME, handler.getName());
                editor.putBoolean(KEY_EVENT_HANDLER_MIX, mixZallarix);
                editor.putBoolean("force_sync", true);
                editor.putBoolean(KEY_EVENT_MQTT_LOG, mqttLog);
                editor.commit();
            }
        }).start();
    }

    /**
     * Exactly one receive mode is switched on per call: notification messages when
     * receiveHMSNotification is true, normal messages otherwise.
     */
    static void bindHuaWeiPushService(Class<? extends PushEventHandler> handler, Context context, boolean receiveHMSNotification) {
        PushManager.requestToken(context);
        if (receiveHMSNotification) {
            PushManager.enableReceiveNotifyMsg(context, true);
        } else {
            PushManager.enableReceiveNormalMsg(context, true);
        }
    }

    static void bindXiaoMiPushService(Class<? extends PushEventHandler> handler,
                                      Context context,
                                      String xmAppId,
                                      String xmAppKey) {
        // Registers only from the main process, so additional processes of the same app do not
        // register again.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, xmAppId, xmAppKey);
        }
    }

    private static void bindFlymePushService(Class<? extends PushEventHandler> handler,
                                             Context context,
                                             String flymeAppId,
                                             String flymeAppKey) {
        com.meizu.cloud.pushsdk.PushManager.register(context, flymeAppId, flymeAppKey);
    }

    /**
     * First sends the invoke broadcast to this app's own package; unlike the bind paths, it adds
     * no package-name extra. A background thread then waits one second, asks ServiceAppSelector
     * for the target package and sends the group ids there.
     */
    public static void joinGroups(final String[] groups, final Context context) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
        serviceIntent.setPackage(context.getPackageName());
        BroadcastUtil.sendBroadcast(context, serviceIntent);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the request is still sent, just
                    // earlier.
                    CCLog.w("Sleep interrupted.", e.getMessage());
                }

                String servicePackage = ServiceAppSelector.select(context, null);

                Intent serviceIntent = new Intent("com.zallarix.pushservice.sdk.action.JOIN_GROUPS");
                serviceIntent.setPackage(servicePackage);
                serviceIntent.putExtra("JOIN_GROUP_IDS", groups);
                BroadcastUtil.sendBroadcastRequestAsService(context, serviceIntent);
            }
        }).start();
    }

    /**
     * Mirrors joinGroups step by step, but uses the QUIT_GROUPS action and the QUIT_GROUP_IDS
     * extra.
     */
    public static void quitGroups(final String[] groups, final Context context) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
        serviceIntent.setPackage(context.getPackageName());
        BroadcastUtil.sendBroadcast(context, serviceIntent);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CCLog.w("Sleep interrupted.", e.getMessage());
                }

                String servicePackage = ServiceAppSelector.select(context, null);
                Intent serviceIntent = new Intent("com.zallarix.pushservice.sdk.action.QUIT_GROUPS");
                serviceIntent.setPackage(servicePackage);
                serviceIntent.putExtra("QUIT_GROUP_IDS", groups);
                BroadcastUtil.sendBroadcastRequestAsService(context, serviceIntent);
            }
        }).start();
    }

    /**
     * Each event entry point first makes sure a handler exists. If it does not, the event is
     * dropped after the failure has been logged.
     */
    static void onBindApplicationSuccess(BoundApplicationInfo info, Context context) {
        CCLog.i("ZallarixPushProxy", "onBindApplicationSuccess, info: " + info.deviceId);

        if (!initializeHandler(context)) {
            return;
        }

        sPushEventHandler.onBindSuccessEvent(info, context);
    }

    static void onClickCommonMessageEvent(Bundle data, PushMessage message, Context context) {
        CCLog.i("ZallarixPushProxy", "onClickCommonMessageEvent");

        if (!initializeHandler(context)) {
            return;
        }

        sPushEventHandler.onClickCommonMessageEvent(data, message, context);
    }

    static void onReceiveCustomMessageEvent(PushMessage message, Context context) {
        if (!initializeHandler(context)) {
            return;
        }

        sPushEventHandler.onReceiveCustomMessageEvent(message, context);
    }

    static NotificationSettings onReceiveCommonMessageEvent(PushMessage message, Context context) {
        if (!initializeHandler(context)) {
            // A default NotificationSettings is returned instead of null, so callers always get an
            // object even when no handler is registered.
            return new NotificationSettings();
        }

        return sPushEventHandler.onReceiveCommonMessageEvent(message, context);
    }

    /**
     * Example: the first event after binding finds a stored class name, loads it, instantiates it
     * through its no-argument constructor, caches it and returns true. Later calls skip this block
     * and return true from the last line. If no name is stored yet, the method returns false but
     * leaves the error flag clear, so a later event tries again once the background preferences
     * write has finished. A missing class or a constructor that cannot be used sets the flag, and
     * every later call returns false.
     */
    private static boolean initializeHandler(Context context) {

        if (sPushEventHandler == null && !sPushEventHandlerError) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_STORAGE_NAME, Context.MODE_MULTI_PROCESS);
            String className = prefs.getString(KEY_EVENT_HANDLER_CLASS_NAME, null);
            if (className != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<PushEventHandler> clazz = (Class<PushEventHandler>) Class.forName(className);
                    sPushEventHandler = clazz.newInstance();
                    return true;
                } catch (InstantiationException | IllegalAccessException e) {
                    sPushEventHandlerError = true;
                    CCLog.e("Your PushEventHandler should have a public constructor with no parameters");
                    return false;
                } catch (ClassNotFoundException e) {
                    sPushEventHandlerError = true;
                    CCLog.e("PushEventHandler not found. This is probably due to a change in the name of your PushEventHandler. Never change the class name or obscure this class in production!");
                    return false;
                }
            } else {
                CCLog.e("Client not registered yet. Please bind application before sending push messages.");
                return false;
            }
        }
        return (sPushEventHandler != null);
    }

    /**
     * xiao mi push init
     */
    private static boolean shouldInit(Context context) {
        // An Android process's default name equals the package name. Finding the current pid with
        // that exact name therefore means this code is running in the app's main process, and any
        // other process name gives false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断系统是否为EMUI
     */
    private static boolean isEMUI() {

        // Reads two system properties. Either one being present counts as EMUI. If BuildProperties
        // throws an IOException, the result is false, so the caller goes on to the Meizu check.
        // The log line reads both properties a second time.
        try {
            BuildProperties prop = BuildProperties.newInstance();
            CCLog.i("isEMUI " + prop.getProperty(KEY_EMUI_VERSION_CODE, null) + ", " +
                    prop.getProperty(KEY_EMUI_VERSION, null));

            return prop.getProperty(KEY_EMUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null;
        } catch (IOException e) {
            CCLog.e("IOException " + e.getMessage());
            return false;
        }
    }

    private static boolean isMeiZu() {
        try {
            // Any exception from the Meizu utility is treated as "not Meizu", so a failure here
            // leads to the generic fallback rather than stopping binding.
            return MzSystemUtils.isBrandMeizu();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 反注册MEIZU推送
     */
    public static void unRegisterMeizu(Context context, String appId, String appKey) {
        // Passes the credentials straight to the Meizu SDK; nothing in this class's preferences is
        // cleared.
        com.meizu.cloud.pushsdk.PushManager.unRegister(context, appId, appKey);
    }

    /**
     * 检测推送开关状态
     */
    public static void checkMeizu(Context context, String appId, String appKey) {
        // The push id of this device, read from the Meizu SDK, is passed along with the
        // credentials. The switch state is reported through the Meizu SDK, not returned here.
        com.meizu.cloud.pushsdk.PushManager.checkPush(context, appId, appKey,
                com.meizu.cloud.pushsdk.PushManager.getPushId(context));
    }

    /**
     * @return 1.12
     */
    public static String getVersionName() {
        return "1.12";
    }

    public static void forceWriteLog() {

    }
}

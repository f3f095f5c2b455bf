/*
 * A SERVICE_START_SIGNAL broadcast only stores its DY_PACKAGE extra. Any other action runs
 * PushServiceStarter on a new thread and starts this package's services whose metadata sets
 * attach_component to true. PushServiceStartController keeps a static three-state flag that
 * decides which package a start is sent to. While it is in the init state, a request for another
 * package is cached, and a 5 second timer marks it not received and replays the cached intent. In
 * the received state the requested package is kept; in the not-received state the package is
 * replaced by the receiver's own. The static methods change the flag, timer and cached intent
 * while holding the class lock.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.shared.Misc;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives broadcasts that start the push service and the attached service components.
 */

public class PushServiceInvoker extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CCLog.i("PushServiceInvoker", "onReceive:" + intent.getAction());
        if ("com.zallarix.pushservice.sdk.action.SERVICE_START_SIGNAL".equals(intent.getAction())) {
            // Only records the package name. No service is started for this action.
            Misc.PACKAGE = intent.getStringExtra("DY_PACKAGE");
        } else {
            // The starter runs off the main thread, where onReceive is called.
            Thread thread = new Thread(new PushServiceStarter(context, intent));
            thread.start();
            checkComponentToStart(context);
        }
    }


    /**
     * 通过查找指定的标记位 启动通知服务的组件
     */
    private void checkComponentToStart(Context context) {

        // The service list is built once per process and cached in a static field. If the lookup
        // fails, the list stays empty and nothing is started.
        if (Misc.SERVICE_COMPONENTS == null) {
            getServiceComponent(context);
        }
        for (String startComponent : Misc.SERVICE_COMPONENTS) {
            try {
                ComponentName componentName = new ComponentName(context, startComponent);
                PackageManager pm = context.getPackageManager();
                // A service is started only if its metadata sets attach_component to true. Errors
                // for one component, including a startService refusal, are logged, and the loop
                // moves on to the next.
                ServiceInfo serviceInfo = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
                if (serviceInfo.metaData != null && serviceInfo.metaData.containsKey("attach_component")
                        && serviceInfo.metaData.getBoolean("attach_component")) {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    context.startService(intent);
                    CCLog.i("Start server " + startComponent);
                }
            } catch (Exception exception) {
                CCLog.e(exception.getMessage());
            }
        }
    }

    /**
     * get all services declared by this package
     */
    private void getServiceComponent(Context context) {
        // The list is assigned before the query, so a failed query leaves an empty list instead of
        // null and is not retried.
        Misc.SERVICE_COMPONENTS = new ArrayList<String>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] services = pi.services;
            if (services != null) {
                for (ComponentInfo compInfo : services) {
                    // The name stored is the service class name, later resolved against this
                    // package by ComponentName.
                    Misc.SERVICE_COMPONENTS.add(compInfo.name);
                }
            }
        } catch (Exception exception) {
            CCLog.e(exception.getMessage());
        }
    }

    public static class PushServiceStartController {

        private static final int FLAG_INIT = 0;
        private static final int FLAG_NOT_RECEIVED = -1;
        private static final int FLAG_RECEIVED = 1;
        /**
         * Starts at FLAG_INIT and leaves it only through updateControllerFlag. Nothing sets it
         * back to FLAG_INIT.
         */
        private static int mControllerFlag = FLAG_INIT;

        /**
         * Non-null only while a timeout is pending in the init state.
         */
        static Timer mTimer = null;// task to timeout FLAG_INIT

        static Intent mCachedIntent = null;// for FLAG_INIT

        /**
         * Used only in log lines. An unexpected value is shown together with its number.
         */
        private static String getReadableFlag() {
            String str;

            switch (mControllerFlag) {
                case FLAG_NOT_RECEIVED:
                    str = "[not received]";
                    break;

                case FLAG_INIT:
                    str = "[init]";
                    break;

                case FLAG_RECEIVED:
                    str = "[received]";
                    break;

                default:
                    str = "[not define: " + mControllerFlag + "]";
                    break;
            }

            return str;
        }


        /**
         * 修改或调整跳转的APP
         *
         * @param pkgName 期望跳转的pkg
         */
        public static synchronized String adjustSelectedPkgName(final Context context, Intent intent, String pkgName) {
            String selfPkg = context.getPackageName();

            // An empty name or this package's own name returns this package without reading or
            // changing the flag.
            if (TextUtils.isEmpty(pkgName) || pkgName.equals(selfPkg)) {
                CCLog.i("PushServiceStartController, adjustSelectedPkgName, pickSelf, " + pkgName);
                return selfPkg;
            } else {
                CCLog.i("PushServiceStartController, adjustSelectedPkgName, " + getReadableFlag() + ", " + pkgName);

                switch (mControllerFlag) {
                    case FLAG_INIT:
                        // Each request overwrites the cached intent, so only the latest one is
                        // replayed. The timer is created only once, so the 5 seconds count from
                        // the first request. For example, if a request for package B arrives at
                        // t=0 with no update, the timer fires at t=5 s, the cached intent is
                        // started, and later requests for B return this package.
                        mCachedIntent = intent;

                        if (mTimer == null) {
                            mTimer = new Timer();

                            // timeout for receiving package from other APP
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    synchronized (PushServiceStartController.class) {
                                        CCLog.w("PushServiceStartController, timeout, " + String.valueOf(mCachedIntent));
                                        // Marking the flag as not received also replays the cached
                                        // intent.
                                        updateControllerFlag(context, false);

                                        // Cleared here because updateControllerFlag with false
                                        // does not touch the timer.
                                        mTimer = null;
                                    }
                                }
                            }, 5 * 1000);
                        }
                        break;

                    case FLAG_NOT_RECEIVED:
                        // In the not-received state, any other package is replaced by this one.
                        // The received state keeps the requested package.
                        pkgName = selfPkg;
                        break;

                    default:
                        break;
                }

                return pkgName;
            }
        }

        /**
         * update the value. At the beginning, it is FLAG_INIT
         */
        public static synchronized void updateControllerFlag(Context context, boolean receivedFlag) {
            CCLog.d("updateControllerFlag, receivedFlag=" + receivedFlag + ", " + (mCachedIntent == null ? "null" : "something"));

            // Any call moves the flag out of FLAG_INIT for good. Which state it enters is decided
            // only by this latest call.
            mControllerFlag = receivedFlag ? FLAG_RECEIVED : FLAG_NOT_RECEIVED;//-1=not received

            if (mControllerFlag == FLAG_RECEIVED) {
                // When the start was received but no package was recorded, Misc.PACKAGE falls back
                // to this package.
                if (TextUtils.isEmpty(Misc.PACKAGE)) {
                    Misc.PACKAGE = context.getPackageName();
                    CCLog.e("DY_PACKAGE receive broadcast " + Misc.PACKAGE);
                }

                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }

                // In the received state the cached intent is dropped without being started.
                mCachedIntent = null;
            } else {
                if (mCachedIntent != null) {
                    // In the not-received state the cached intent is started once and then
                    // cleared, so it cannot be replayed again.
                    Thread thread = new Thread(new PushServiceStarter(context, mCachedIntent));
                    thread.start();

                    mCachedIntent = null;
                }
            }
        }
    }
}

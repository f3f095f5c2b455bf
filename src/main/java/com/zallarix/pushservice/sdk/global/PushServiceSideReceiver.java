/*
 * Routes push-service broadcasts to the handler for each kind of event. The constructor registers
 * this receiver on the push service under two filters and builds one handler for each event kind,
 * each sharing that service. onReceive switches on the intent action and passes the same context
 * and intent to the matching handler. The alarm handler alone comes from outside, through
 * setAlarmReceiver, and may never be set. onDestroy undoes the registration and releases the alarm
 * handler.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class PushServiceSideReceiver extends BroadcastReceiver {
    private ZallarixPushService mZallarixPushService;

    /**
     * Stays null until setAlarmReceiver is called; until then ping-wake broadcasts are dropped and
     * onDestroy skips it.
     */
    private AlarmReceiver mAlarmReceiver;

    private BindApplicationReceiver mBindApplicationReceiver;
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    private JoinGroupReceiver mJoinGroupReceiver;
    private QuitGroupReceiver mQuitGroupReceiver;

    private NewAppInstalledReceiver mNewAppInstalledReceiver;

    public void setAlarmReceiver(AlarmReceiver alarmReceiver) {
        mAlarmReceiver = alarmReceiver;
    }

    public PushServiceSideReceiver(ZallarixPushService zallarixPushService) {
        mZallarixPushService = zallarixPushService;
        // Holds the action-only broadcasts. A filter with a data scheme matches only intents that
        // carry data of that scheme, and package broadcasts carry a package URI, so package-added
        // needs a filter of its own.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zallarix.pushservice.sdk.action.BIND_PUSH_APPLICATION");
        intentFilter.addAction("com.zallarix.pushservice.sdk.action.ACTION_PING_WAKE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.zallarix.pushservice.sdk.action.RETRY_NETWORK");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction("com.zallarix.pushservice.sdk.action.JOIN_GROUPS");
        intentFilter.addAction("com.zallarix.pushservice.sdk.action.QUIT_GROUPS");
        IntentFilter pkgIntentFilter = new IntentFilter();
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgIntentFilter.addDataScheme("package");
        // Both registrations use this same receiver, so the one unregisterReceiver call in
        // onDestroy removes both of them.
        mZallarixPushService.registerReceiver(this, intentFilter);
        mZallarixPushService.registerReceiver(this, pkgIntentFilter);
        // The handlers are built once here and reused for every broadcast of their kind.
        mBindApplicationReceiver = new BindApplicationReceiver(mZallarixPushService);
        mConnectionChangeReceiver = new ConnectionChangeReceiver(mZallarixPushService);
        mJoinGroupReceiver = new JoinGroupReceiver(mZallarixPushService);
        mQuitGroupReceiver = new QuitGroupReceiver(mZallarixPushService);
        mNewAppInstalledReceiver = new NewAppInstalledReceiver(mZallarixPushService);
    }

    public void unregisterReceiver() {
        mZallarixPushService.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            //package installed
            case Intent.ACTION_PACKAGE_ADDED:
                mNewAppInstalledReceiver.onReceive(context, intent);
                break;
            //network info changed
            case Intent.ACTION_SCREEN_ON:
            case ConnectivityManager.CONNECTIVITY_ACTION:
            case "com.zallarix.pushservice.sdk.action.RETRY_NETWORK":
                mConnectionChangeReceiver.onReceive(context, intent);
                break;
            case "com.zallarix.pushservice.sdk.action.JOIN_GROUPS":
                mJoinGroupReceiver.onReceive(context, intent);
                break;
            case "com.zallarix.pushservice.sdk.action.QUIT_GROUPS":
                mQuitGroupReceiver.onReceive(context, intent);
                break;
            case "com.zallarix.pushservice.sdk.action.BIND_PUSH_APPLICATION":
                mBindApplicationReceiver.onReceive(context, intent);
                break;
            //alarm ping
            case "com.zallarix.pushservice.sdk.action.ACTION_PING_WAKE":
                // The alarm handler is optional, so a ping-wake that arrives before
                // setAlarmReceiver is called is ignored.
                if (null != mAlarmReceiver) {
                    mAlarmReceiver.onReceive(context, intent);
                }
                break;
            // Any other action is ignored.
            default:
                break;
        }
    }

    public void onDestroy() {
        // Unregister first, so no broadcast reaches a handler after it has been destroyed.
        unregisterReceiver();
        if (null != mAlarmReceiver) {
            mAlarmReceiver.onDestroy();
        }
    }
}

/*
 * Keeps an inexact repeating RTC alarm that broadcasts ACTION_CHECK to this app, and handles that
 * broadcast by calling the hot patch service's checkHotPatch. The constructor registers the
 * receiver and arms the alarm in one step. unregister cancels the alarm and drops the receiver, so
 * the service must call it before it goes away.
 */
package com.zallarix.pushservice.sdk.global.hotpatch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zallarix.pushservice.sdk.shared.HotPatchData;

/**
 * Wakes the hot patch service every {@link HotPatchData#HOT_PATCH_RETRY_CHECK_TIME} seconds to see
 * whether a check is due. Registered by the service while it lives.
 */
class AlarmReceiver extends BroadcastReceiver {

    static final String ACTION_CHECK = "com.zallarix.pushservice.sdk.action.HOT_PATCH_CHECK";

    private final HotPatchService service;
    private final PendingIntent pendingIntent;

    AlarmReceiver(HotPatchService service) {
        this.service = service;
        // From API 33 on, a runtime receiver must declare whether it is exported. Not exported
        // means only this app's own broadcasts, such as the alarm's, reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            service.registerReceiver(this, new IntentFilter(ACTION_CHECK), Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(this, new IntentFilter(ACTION_CHECK));
        }
        Intent intent = new Intent(ACTION_CHECK);
        // Making the intent explicit to this package lets it reach the unexported receiver.
        intent.setPackage(service.getPackageName());
        // Request code 0 and the same intent let unregister's cancel match this alarm.
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        pendingIntent = PendingIntent.getBroadcast(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Seconds to milliseconds: a value of 600 gives 600000 ms.
        long interval = HotPatchData.HOT_PATCH_RETRY_CHECK_TIME * 1000L;
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device. The first check comes one interval from now, not at
        // once.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CHECK.equals(intent.getAction())) {
            service.checkHotPatch();
        }
    }

    void unregister() {
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a second call, so that case is ignored.
        try {
            service.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }
}

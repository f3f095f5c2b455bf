package com.zallarix.pushservice.sdk.global;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

/**
 * Sends the MQTT keep-alive pings from AlarmManager, so that they go out while the device sleeps:
 * the alarm broadcasts ACTION_PING_WAKE, the service's {@link PushServiceSideReceiver} hands it to
 * the {@link AlarmReceiver}, which has the client check for activity and ping.
 */
class AlarmPingSender implements MqttPingSender {

    private static final int PING_REQUEST_CODE = 1912;

    private final ZallarixPushService service;
    private ClientComms comms;
    private PendingIntent pendingIntent;

    AlarmPingSender(ZallarixPushService service) {
        this.service = service;
    }

    @Override
    public void init(ClientComms comms) {
        this.comms = comms;
        AlarmReceiver alarmReceiver = new AlarmReceiver(service, comms);
        if (service.mPushServiceSideReceiver != null) {
            service.mPushServiceSideReceiver.setAlarmReceiver(alarmReceiver);
        }
        Intent intent = new Intent("com.zallarix.pushservice.sdk.action.ACTION_PING_WAKE");
        intent.setPackage(service.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(service, PING_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void start() {
        schedule(comms.getKeepAlive());
    }

    @Override
    public void stop() {
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void schedule(long delayInMilliseconds) {
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayInMilliseconds, pendingIntent);
    }
}

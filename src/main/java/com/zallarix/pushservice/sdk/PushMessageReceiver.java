/*
 * Routes the push service's three broadcast actions to ZallarixPushProxy by action string, reading
 * the serialized payload from the intent extras. Bind results and taps go straight through.
 * Received messages split by style: style 1 asks the proxy for NotificationSettings and posts a
 * notification itself, and any other style is handed on as a custom message. The posted
 * notification's tap fires ACTION_CLICK_PUSH_MESSAGE back at this app.
 */
package com.zallarix.pushservice.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zallarix.pushservice.sdk.shared.IntentParams;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

/**
 * The app's receiver of what the push service sends it: the bind result, messages, and taps on the
 * notifications it shows. Each goes to the app's {@link PushEventHandler}; a notification message
 * (style 1) is shown as the handler's {@link NotificationSettings} say.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * The action strings must match what senders broadcast, so changing them breaks delivery.
     */
    public static final String ACTION_RECEIVE_PUSH_MESSAGE = "com.zallarix.pushservice.sdk.event.RECEIVE_PUSH_MESSAGE";
    public static final String ACTION_BIND_SUCCESS = "com.zallarix.pushservice.sdk.event.BIND_APPLICATION_SUCCESS";
    public static final String ACTION_CLICK_PUSH_MESSAGE = "com.zallarix.pushservice.sdk.event.CLICK_PUSH_MESSAGE";
    /**
     * Created on first use on API 26 and later, and reused afterwards.
     */
    static final String CHANNEL_ID = "zallarix_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without its payload extra is dropped silently, with no callback.
        if (ACTION_BIND_SUCCESS.equals(action)) {
            BoundApplicationInfo info = (BoundApplicationInfo) intent.getSerializableExtra(IntentParams.BOUNDED_APPLICATION_INFO);
            if (info != null) {
                ZallarixPushProxy.onBindApplicationSuccess(info, context);
            }
        } else if (ACTION_RECEIVE_PUSH_MESSAGE.equals(action)) {
            PushMessage message = (PushMessage) intent.getSerializableExtra(IntentParams.APP_PUSH_MESSAGE);
            if (message == null) {
                return;
            }
            // Any style other than 1, including 0, is treated as a custom payload.
            if (message.style == 1) {
                NotificationSettings settings = ZallarixPushProxy.onReceiveCommonMessageEvent(message, context);
                // A null answer or show false means the handler still ran but nothing is posted.
                if (settings != null && settings.show) {
                    showNotification(context, message, settings);
                }
            } else {
                ZallarixPushProxy.onReceiveCustomMessageEvent(message, context);
            }
        } else if (ACTION_CLICK_PUSH_MESSAGE.equals(action)) {
            PushMessage message = (PushMessage) intent.getSerializableExtra(IntentParams.APP_PUSH_MESSAGE);
            if (message != null) {
                ZallarixPushProxy.onClickCommonMessageEvent(intent.getExtras(), message, context);
            }
        }
    }

    private void showNotification(Context context, PushMessage message, NotificationSettings settings) {
        String title = settings.title;
        String content = settings.content;
        // An empty setting falls back to the message's own text; without commonContentMessage the
        // settings' values stay, even null.
        if (message.commonContentMessage != null) {
            title = TextUtils.isEmpty(title) ? message.commonContentMessage.title : title;
            content = TextUtils.isEmpty(content) ? message.commonContentMessage.content : content;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later a notification without an existing channel is not shown, so the
        // channel is made first.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A messageId of 0 falls back to the clock; the cast keeps only the low 32 bits. The same
        // id is the notification id and the pending intent's request code, so a repeat of one
        // message id replaces its notification.
        int id = (int) (message.messageId != 0 ? message.messageId : System.currentTimeMillis());
        Intent click = new Intent(ACTION_CLICK_PUSH_MESSAGE);
        // Restricts the click broadcast to this app's own receivers.
        click.setPackage(context.getPackageName());
        click.putExtra(IntentParams.APP_PUSH_MESSAGE, message);
        // FLAG_UPDATE_CURRENT makes a reused request code carry the newest message as its extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only sound and vibration are taken from defaults; for example sound true and vibrate
        // false gives DEFAULT_SOUND alone.
        int defaults = (settings.sound ? NotificationCompat.DEFAULT_SOUND : 0)
                | (settings.vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(settings.smallIcon != 0 ? settings.smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}

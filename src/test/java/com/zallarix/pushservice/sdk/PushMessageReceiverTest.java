package com.zallarix.pushservice.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.CommonContentMessage;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageReceiverTest {

    static final StringBuilder EVENTS = new StringBuilder();

    public static class RecordingHandler extends PushEventHandler {
        @Override
        public void onBindSuccessEvent(BoundApplicationInfo info, Context context) {
            EVENTS.append("bind:").append(info.deviceId).append(';');
        }

        @Override
        public NotificationSettings onReceiveCommonMessageEvent(PushMessage message, Context context) {
            EVENTS.append("common;");
            return new NotificationSettings();
        }

        @Override
        public void onClickCommonMessageEvent(Bundle data, PushMessage message, Context context) {
            EVENTS.append("click:").append(message.messageId).append(';');
        }

        @Override
        public void onReceiveCustomMessageEvent(PushMessage message, Context context) {
            EVENTS.append("custom:").append(message.getPayloadText()).append(';');
        }
    }

    @Test
    public void eachEventReachesTheAppsHandlerAndNotificationsAreShown() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ZallarixPushProxy.PREFERENCE_STORAGE_NAME, Context.MODE_PRIVATE).edit()
                .putString(ZallarixPushProxy.KEY_EVENT_HANDLER_CLASS_NAME, RecordingHandler.class.getName()).commit();
        PushMessageReceiver receiver = new PushMessageReceiver();

        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_BIND_SUCCESS)
                .putExtra("BOUNDED_APPLICATION_INFO", new BoundApplicationInfo("d1_0", app.getPackageName(), null)));
        PushMessage custom = new PushMessage();
        custom.payload = "hello".getBytes();
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_PUSH_MESSAGE).putExtra("APP_PUSH_MESSAGE", custom));
        PushMessage common = new PushMessage();
        common.style = 1;
        common.messageId = 9;
        common.commonContentMessage = new CommonContentMessage();
        common.commonContentMessage.title = "Title";
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_PUSH_MESSAGE).putExtra("APP_PUSH_MESSAGE", common));
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_CLICK_PUSH_MESSAGE).putExtra("APP_PUSH_MESSAGE", common));

        assertEquals("bind:d1_0;custom:hello;common;click:9;", EVENTS.toString());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Title", shadowOf(shown.get(0)).getContentTitle().toString());
    }
}

/*
 * Feeds three broadcasts to one PushMessageReceiver in order and checks what each one does. A bind
 * success sends a /user/pushToken request with the bound id and stores it as the push id. A custom
 * message's JSON payload becomes a notification with its alert text. A style 1 message becomes a
 * notification found by its content title, and replaying that notification's content intent opens
 * an activity carrying the link.
 */
package com.zallarix.pushservice.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.CommonContentMessage;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * What the push service broadcasts reaches the app's handler (bound at the start): the bound id is
 * sent with the account's push token, a custom message is a PushNews shown as a notification, and a
 * notification message (style 1) is shown and its tap opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    /**
     * Returns the first active notification whose title or text equals the given string, or null
     * when none does. String.valueOf turns a missing extra into "null", so a notification without
     * a title does not throw.
     */
    private static Notification shown(Application app, String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification note : manager.getActiveNotifications()) {
            Notification n = note.getNotification();
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void eachBroadcastReachesTheAppsHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushMessageReceiver receiver = new PushMessageReceiver();

        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_BIND_SUCCESS)
                .putExtra("BOUNDED_APPLICATION_INFO", new BoundApplicationInfo("dev77_0", app.getPackageName(), null)));
        // Blocks until the server records the push token request, so the assertions below see what
        // the receiver sent.
        String pushToken = server.await("/user/pushToken");
        assertTrue(pushToken, pushToken.contains("pushId=dev77_0"));
        assertEquals("dev77_0", AppSettings.getPushId());

        PushMessage custom = new PushMessage();
        custom.payload = "{\"action\":1,\"alert\":\"Alice replied to your post\",\"entityId\":4101}".getBytes(StandardCharsets.UTF_8);
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_PUSH_MESSAGE).putExtra("APP_PUSH_MESSAGE", custom));
        // The alert text in the custom payload is what the notification must show; idleUntil polls
        // for it for up to 5000 ms.
        assertTrue(ShellTesting.idleUntil(() -> shown(app, "Alice replied to your post") != null, 5000));

        PushMessage common = new PushMessage();
        // With style 1 the notification is found by the commonContentMessage title, and it is
        // checked right after onReceive without polling.
        common.style = 1;
        common.messageId = 9001;
        common.payload = new byte[]{(byte) 0x93, 1, 2, 3};
        common.commonContentMessage = new CommonContentMessage();
        common.commonContentMessage.title = "Group news";
        common.commonContentMessage.content = "Patch 2.1 is out";
        common.commonContentMessage.extras = new HashMap<>();
        // The "url" extra is the link that the tap later delivers as the "youxinUrl" extra.
        common.commonContentMessage.extras.put("url", "http://127.0.0.1/p21");
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_PUSH_MESSAGE).putExtra("APP_PUSH_MESSAGE", common));
        Notification note = shown(app, "Group news");
        assertNotNull(note);

        // The tap sends the message back (CLICK_PUSH_MESSAGE); the app opens its link.
        receiver.onReceive(app, shadowOf(note.contentIntent).getSavedIntent());
        // A one-element array lets the lambda store the started intent so it can be checked after
        // the wait.
        Intent[] opened = new Intent[1];
        assertTrue(ShellTesting.idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(6, opened[0].getIntExtra("ACTION", 0));
        assertEquals("http://127.0.0.1/p21", opened[0].getStringExtra("youxinUrl"));
    }
}

package com.zallarix.ccplayer.servicemodules.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.settings.AppSettings;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void theChatEntryOpensChatSettingsWhereVoiceCanGoToTheEarpiece() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppDynamicConfig.DiscoveryItem item = new AppDynamicConfig.DiscoveryItem();
        item.setType("chat");
        DiscoveryItemDispatcher.dispatchDiscoveryItem(caller, null, item);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SettingChatActivity.class.getName(), started.getComponent().getClassName());

        AppSettings.setAudioMode(0);
        SettingChatActivity screen = Robolectric.buildActivity(SettingChatActivity.class, started).setup().get();
        ((CheckBox) screen.findViewById(R.id.setting_chat_earpiece)).performClick();
        assertEquals(1, AppSettings.getAudioMode());
    }

    @Test
    public void feedbackGoesToTheFeedbackAddressWithTheUsersWords() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.set(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] reply = "{\"code\":200,\"Desc\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SettingFeedbackActivity.class);
            intent.putExtra("type", 1);
            SettingFeedbackActivity screen = Robolectric.buildActivity(SettingFeedbackActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.feedback_content)).setText("The list does not load");
            ((EditText) screen.findViewById(R.id.feedback_contact)).setText("me@mail.example");
            screen.findViewById(R.id.feedback_submit).performClick();
            for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
        String request = seen.get();
        assertTrue(request, request.startsWith("/feedback/add "));
        assertTrue(request, request.contains("content=The list does not load"));
        assertTrue(request, request.contains("email=me@mail.example"));
    }
}

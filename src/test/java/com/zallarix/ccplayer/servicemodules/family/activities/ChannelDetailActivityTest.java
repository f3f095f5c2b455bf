package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J45: a channel page opened for a game asks the game's channel link and shows
 * the channel the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            byte[] bytes = ("{\"code\":200,\"data\":{\"channelInfo\":{\"gid\":8,\"name\":\"Cosplay Hall\","
                    + "\"intro\":\"Costumes\"},\"tabList\":[]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
    }

    @Test
    public void theChannelPageLoadsTheGamesChannelAndShowsIt() throws Exception {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelDetailActivity.startByGameId(caller, 8);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChannelDetailActivity screen = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.channelNameTv);
        for (int i = 0; i < 2000 && !"Cosplay Hall".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Cosplay Hall", name.getText().toString());
        assertTrue(requests.toString(), requests.get(0).startsWith("/game/8?"));
    }
}

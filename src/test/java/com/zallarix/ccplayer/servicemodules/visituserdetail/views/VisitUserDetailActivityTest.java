package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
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
import java.util.concurrent.atomic.AtomicReference;

/**
 * Viewing a profile (J52): a tap on a user opens the profile with the name the list knew, asks
 * /user/info for that uid, and shows the name the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitUserDetailActivityTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/user/info")) {
                seen.set(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            }
            byte[] bytes = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":77,\"nickname\":\"Dan\",\"relation\":101}}"
                    .getBytes(StandardCharsets.UTF_8);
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
    public void theProfileAsksForTheUserAndShowsTheAnsweredName() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VisitUserDetailActivity.startVisitUserDetail(list, 77, "Old name", "");
        Intent intent = shadowOf(list).getNextStartedActivity();
        VisitUserDetailActivity screen = Robolectric.buildActivity(VisitUserDetailActivity.class, intent).setup().get();
        NewVisitUserFragment profile = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewVisitUserFragment) {
                profile = (NewVisitUserFragment) fragment;
            }
        }
        TextView title = profile.getTitleBar().getTitleTv();
        for (int i = 0; i < 2000 && !"Dan".equals(title.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(seen.get()), String.valueOf(seen.get()).contains("uid=77"));
        assertEquals("Dan", title.getText().toString());
    }
}

package com.zallarix.ccplayer.servicemodules.me.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.MeActivity;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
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
 * The Me page (J51): after a sign-in it asks /user/info for the account and shows the answered
 * name and declaration in its header, and keeps them on the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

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
                seen.set(exchange.getRequestURI().getRawQuery());
            }
            byte[] bytes = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":10001,\"nickname\":\"Dan\",\"manifesto\":\"Hi all\"}}"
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
    public void aSignInShowsTheAccountTheServerAnswers() throws Exception {
        MeActivity screen = Robolectric.buildActivity(MeActivity.class, new Intent()).setup().get();
        TextView nickname = (TextView) screen.findViewById(R.id.remark_and_nickname_tv);
        EventBus.getDefault().post(EBLogin.create(EBLogin.RESULT_LOGIN_SUCCESS, null));
        for (int i = 0; i < 2000 && !nickname.getText().toString().contains("Dan"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(seen.get()), String.valueOf(seen.get()).contains("uid=10001"));
        assertTrue(nickname.getText().toString(), nickname.getText().toString().contains("Dan"));
        assertEquals("Hi all", ((TextView) screen.findViewById(R.id.personalAutographTv)).getText().toString());
        assertEquals("Dan", AppContext.getInstance().getAccount().getNickname());
    }
}

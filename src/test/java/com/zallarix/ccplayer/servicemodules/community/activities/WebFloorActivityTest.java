package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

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
import java.util.ArrayList;
import java.util.List;

/**
 * J29: the floor page, once its page is loaded, asks for the floor and its replies and hands the
 * list to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFloorActivityTest {

    private static final String LIST = "[{\"id\":31,\"ext\":{\"floor\":2}},{\"id\":40}]";
    private HttpServer server;
    private final List<String> queries = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            }
            byte[] bytes = ("{\"code\":200,\"msg\":{\"list\":" + LIST + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
    }

    @Test
    public void floorAndRepliesReachThePage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebFloorActivity.startToMe(caller, 5, 31, 0, 0, true, 0, 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebFloorActivity activity = Robolectric.buildActivity(WebFloorActivity.class, started).setup().get();
        WebView page = activity.mWebView;

        activity.webOnPageFinished(page, "file:///android_asset/html5/postdetail.html");
        String display = JsCommands.display(LIST, 3);
        for (int i = 0; i < 2000 && !display.equals(shadowOf(page).getLastLoadedUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, queries.size());
        assertTrue(queries.get(0), queries.get(0).startsWith("/post/replies?loadType=1&floorId=31&pid=0"));
        assertEquals(display, shadowOf(page).getLastLoadedUrl());
        assertEquals(2, activity.getHostData().getExtInfo().getFloor());
    }
}

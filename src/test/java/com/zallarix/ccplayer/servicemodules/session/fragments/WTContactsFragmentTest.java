package com.zallarix.ccplayer.servicemodules.session.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;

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
 * My friends: the list asks the server for the account's friends and shows them sorted by name.
 */
@RunWith(RobolectricTestRunner.class)
public class WTContactsFragmentTest {

    private HttpServer server;
    private final AtomicReference<String> asked = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().getPath());
            byte[] bytes = ("{\"code\":200,\"data\":{\"friends\":[{\"uid\":2,\"nickname\":\"Zed\"},"
                    + "{\"uid\":3,\"nickname\":\"Amy\"}]}}").getBytes(StandardCharsets.UTF_8);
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
    public void theFriendsFromTheServerShowSortedByName() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WTContactsFragment friends = new WTContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, friends).commitNow();
        for (int i = 0; i < 2000 && friends.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(asked.get(), asked.get().endsWith("/relation/friends"));
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("Amy", ((IContactsItemModel) friends.getAdapter().getItem(0)).getTitleText());
        assertEquals("Zed", ((IContactsItemModel) friends.getAdapter().getItem(1)).getTitleText());
    }
}

package com.zallarix.ccplayer.servicemodules.discovery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoverOptLoadedEvent;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoveryRefreshEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * J21: the discovery tab lists the configured entries, asks the server for its options once when
 * shown, and redraws after the answer and after later refresh events.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    private HttpServer server;
    private final List<String> queries = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();
    private ActivityController<FragmentActivity> host;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            }
            byte[] bytes = "{\"code\":200,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // The tab leaves the bus with its screen.
        if (host != null) {
            host.destroy();
        }
        EventBus.getDefault().unregister(this);
        server.stop(0);
        ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
    }

    @Subscribe
    public void onEvent(DiscoverOptLoadedEvent event) {
        loaded.add(event);
    }

    @Test
    public void theTabListsItsEntriesAndAsksForTheOptionsOnce() throws Exception {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        account.setKol(1);
        AppContext.getInstance().setAccount(account);
        int configured = AppConfigManager.getInstance().getListItems(AppDynamicConfig.TYPE_ME).size();

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DiscoveryFragment fragment = new DiscoveryFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 2000 && loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, loaded.size());
        assertEquals(1, queries.size());
        assertTrue(queries.get(0), queries.get(0).startsWith("/discover/options?") && queries.get(0).contains("type=0"));
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        assertTrue(configured > 0);
        assertEquals(configured, list.getAdapter().getCount());

        // A later refresh (push, trends update, login) redraws the same list again.
        EventBus.getDefault().post(new DiscoveryRefreshEvent());
        fragment.onDiscoverLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(configured, list.getAdapter().getCount());
    }
}

package com.zallarix.ccplayer.servicemodules.organization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationDetailFragment;
import com.zallarix.widget.TitleBar;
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
 * J46: an organization page opened by id builds its tabs (content and rewards first), asks for
 * that organization and shows its name.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailActivityTest {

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
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
            String reply = path.startsWith("/organization/")
                    ? "{\"code\":200,\"data\":{\"oid\":9,\"uid\":9,\"nickname\":\"Lantern Guild\"}}"
                    : "{\"code\":200,\"data\":{}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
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
    public void theOrganizationPageLoadsTheOrganizationAndShowsIt() throws Exception {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrganizationDetailActivity.start(caller, 9);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        OrganizationDetailActivity screen = Robolectric.buildActivity(OrganizationDetailActivity.class, intent).setup().get();
        OrganizationDetailFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrganizationDetailFragment) {
                page = (OrganizationDetailFragment) fragment;
            }
        }
        TitleBar titleBar = page.getTitleBar();
        for (int i = 0; i < 2000 && !"Lantern Guild".equals(titleBar.getTitleTv().getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Lantern Guild", titleBar.getTitleTv().getText().toString());
        assertTrue(requests.toString(), requests.get(0).startsWith("/organization/") && requests.get(0).contains("9"));
    }
}

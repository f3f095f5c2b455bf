package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J43: a family home opened by id asks for the family's detail, shows its name, and a tap on
 * "apply to join" sends the join request for that family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailActivityTest {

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
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + body.toString("UTF-8"));
            String reply = path.startsWith("/family/detail")
                    ? "{\"code\":200,\"data\":{\"name\":\"Dragons\",\"showJoinView\":1,\"categoryTabList\":[]}}"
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

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theFamilyHomeShowsTheFamilyAndAppliesToJoinIt() throws Exception {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyDetailActivity.startById(caller, 5);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FamilyDetailActivity screen = Robolectric.buildActivity(FamilyDetailActivity.class, intent).setup().get();
        TitleBar titleBar = ((TranslucentHeadTitleBar) screen.findViewById(R.id.titleBar)).getTitleBar();
        waitFor(() -> "Dragons".equals(String.valueOf(titleBar.getTitleTv().getText())));
        assertEquals("Dragons", titleBar.getTitleTv().getText().toString());
        assertTrue(requests.toString(), requests.get(0).startsWith("/family/detail?") && requests.get(0).contains("%2Ffamily%2F5"));

        View apply = screen.findViewById(R.id.applyForJoinView);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        waitFor(() -> requests.size() > 1);
        assertTrue(requests.toString(), requests.get(1).startsWith("/family/join") && requests.get(1).contains("fid=5"));
    }
}

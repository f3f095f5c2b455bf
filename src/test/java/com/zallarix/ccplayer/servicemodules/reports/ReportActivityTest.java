package com.zallarix.ccplayer.servicemodules.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * J74: a report with a chosen reason is posted to /report/add, and the success screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), "UTF-8");
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] bytes = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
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
    public void reportWithAReasonIsSentAndTheSuccessScreenOpens() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReportActivity.start(caller, 1, 42, 7);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, started).setup().get();

        // without a reason nothing is sent
        activity.handleRightTextButtonClicked();
        ListView reasons = (ListView) activity.findViewById(R.id.reason_list_view);
        assertEquals(5, reasons.getAdapter().getCount());
        reasons.performItemClick(null, 2, 2);
        activity.handleRightTextButtonClicked();
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/report/add "));
        assertTrue(request, request.contains("type=1") && request.contains("toid=42")
                && request.contains("reason=3") && request.contains("touid=7"));
        assertTrue(activity.isFinishing());
        assertEquals(ReportSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

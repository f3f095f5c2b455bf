package com.zallarix.ccplayer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.ccplayer.http.RequestCallback;
import com.android.volley.VolleyError;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.b_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequestsTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestURI().getRawQuery() + " " + body.toString("UTF-8"));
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

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestGoesToItsEndpointWithItsParamsAndTheCallbackGetsTheEnvelope() throws Exception {
        reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":\"badges of 7\"}";
        final AtomicReference<LzyResponse<String>> got = new AtomicReference<>();
        ApiRequests.fetchUserBadges("page", 7, 4, "k9", 0, 3, new b_2<LzyResponse<String>>() {
            @Override
            public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                got.set(response);
            }

            @Override
            public void onFailure(LzyResponse<String> response, Call call, Response rawResponse, Exception e) {
                got.set(new LzyResponse<String>());
            }
        });
        waitFor(got);

        assertEquals("GET /badge/list uid=7&type=4&lastId=k9&flag=0&categoryId=3 ", seen.get());
        assertNotNull(got.get());
        assertEquals(200, got.get().getCode());
        assertEquals("badges of 7", got.get().getData());
    }

    @Test
    public void profileCallbackGetsTrueForASuccessCodeAndTheDescOfAFailedOne() throws Exception {
        final AtomicReference<Object> got = new AtomicReference<>();
        RequestCallback<Boolean> callback = new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                got.set(result);
            }

            @Override
            public void onFailure(VolleyError error) {
                got.set(error);
            }
        };

        reply = "{\"code\":200}";
        HttpRequests.requestDeleteFriend("page", 42, callback);
        waitFor(got);
        assertEquals("POST /relation/deleteFriend null uid=42", seen.get());
        assertEquals(Boolean.TRUE, got.get());

        got.set(null);
        reply = "{\"code\":500,\"Desc\":\"not your friend\"}";
        HttpRequests.requestDeleteFriend("page", 42, callback);
        waitFor(got);
        assertTrue(got.get() instanceof VolleyError);
        assertEquals("not your friend", ((VolleyError) got.get()).getMessage());
    }
}

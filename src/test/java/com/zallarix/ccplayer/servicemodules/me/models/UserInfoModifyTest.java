package com.zallarix.ccplayer.servicemodules.me.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.lzy.okcallback.SimpleResponse;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Editing the profile (J53): the fields a screen sets, and the ones an upload task adds, go to
 * /user/update as one parameter each; a field without a value is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoModifyTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();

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
            seen.set(exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] bytes = "{\"code\":200,\"Desc\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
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
    public void eachChangedFieldIsSentAsItsOwnParameter() {
        UserInfoModify modify = UserInfoModify.createInstance().params("sex", 1).params("wjacct", null);
        // As UserInfoSendTask does once the avatar is uploaded.
        modify.getUpdateInfos().put("photo", "http://img.example/a.jpg");

        SimpleResponse response = ApiRequests.updateUserInfo(modify);

        assertEquals(200, response.getCode());
        String request = seen.get();
        assertTrue(request, request.startsWith("/user/update "));
        assertTrue(request, request.contains("sex=1"));
        assertTrue(request, request.contains("photo=http://img.example/a.jpg"));
        assertFalse(request, request.contains("wjacct"));
    }
}

package com.zallarix.ccplayer.servicemodules.floor.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.html5.model.JEventResult;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * J32: a "praise" event from the post page favors the floor on the server, and the server's count
 * and state reach the floor and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorPraiseTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] bytes = "{\"code\":200,\"desc\":\"ok\",\"data\":{\"targetId\":31,\"isMyFavor\":1,\"totalCount\":3}}"
                    .getBytes(StandardCharsets.UTF_8);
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
    public void praiseFavorsTheFloorAndUpdatesThePage() throws Exception {
        final Recommend post = new Recommend();
        final Recommend floor = new Gson().fromJson("{\"id\":31}", Recommend.class);
        final List<String> scripts = new ArrayList<>();
        ActionHost host = (ActionHost) Proxy.newProxyInstance(ActionHost.class.getClassLoader(),
                new Class<?>[]{ActionHost.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostData": return post;
                        case "getFloorData": return floor;
                        case "getContext": return RuntimeEnvironment.getApplication();
                        case "getOkGoTag": return "post";
                        case "getTid": return 5;
                        case "exeJavaScript": scripts.add((String) args[0]); return null;
                        default:
                            Class<?> r = method.getReturnType();
                            return r == int.class ? 0 : r == boolean.class ? false : null;
                    }
                });
        JEventResult event = new Gson().fromJson("{\"praise\":{\"rid\":31}}", JEventResult.class);

        ActionRegistry.get("praise").handle(host, event);
        for (int i = 0; i < 2000 && scripts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, requests.size());
        assertEquals(true, requests.get(0).startsWith("/favor/add "));
        assertEquals(true, requests.get(0).contains("id=31") && requests.get(0).contains("type=4"));
        assertEquals(3, floor.getCandyNum());
        assertEquals(1, floor.getIsMyCandy());
        assertEquals("[" + com.zallarix.ccplayer.servicemodules.html5.JsCommands.updateCandy(31, 3, 1) + "]", scripts.toString());
    }
}

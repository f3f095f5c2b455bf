package com.zallarix.ccplayer.servicemodules.unification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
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
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J20, explore tab: the tab asks the api its link names for a server-described list and shows each
 * row the server describes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private volatile String reply = "{}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean waitUntilShown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2000 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return shows(root, text);
    }

    @Test
    public void theExploreTabShowsTheRowsTheServerDescribes() throws Exception {
        reply = "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[{\"type\":\"common\","
                + "\"item\":{\"common\":{\"id\":3,\"title\":\"Dragon guild\",\"subTitle\":\"12 members\"}}}]}}";
        LinkModel link = new LinkModel();
        link.setApi("/v2/recommend/explore");
        link.setTitle("Explore");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreFragment explore = ExploreFragment.newInstance(link);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        // The first load, as a shown page starts it.
        explore.requestData();

        assertTrue(waitUntilShown(host, "Dragon guild"));
        assertTrue(waitUntilShown(host, "12 members"));
        assertTrue(queries.get(0), queries.get(0).startsWith("/v2/recommend/explore?"));
        assertTrue(queries.get(0), queries.get(0).contains("loadType=0"));
    }
}

package com.zallarix.ccplayer.servicemodules.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.cyrovel.youxin.R;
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
 * J19, tag feed: a tag clicked in a post opens its feed, which asks /recommend/tag for that tag and
 * lists the posts that come back under the tag's name.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTagFeedTest {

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

    private static boolean rowHolds(ListView list, String text) throws InterruptedException {
        for (int wait = 0; wait < 300; wait++) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (holds(list.getAdapter().getView(i, null, list), text, false)) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        return holds(view, text, true);
    }

    private static boolean holds(View view, String text, boolean shown) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (!shown || view.isShown())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text, shown)) {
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
    public void aTagFeedListsThePostsOfItsTag() throws Exception {
        reply = "{\"code\":200,\"data\":{\"orderKey\":\"\",\"allList\":"
                + "[{\"type\":1,\"title\":\"Best dragon build\",\"content\":\"fire first\"}]}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendTagActivity.start(host, "dragons", "Dragons");
        RecommendTagActivity feed = Robolectric.buildActivity(RecommendTagActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The first load, as a shown page starts it.
        ((BaseFragment) feed.getSupportFragmentManager().findFragmentById(R.id.main_container)).requestData();

        assertTrue(waitUntilShown(feed, "Dragons"));
        ListView list = (ListView) feed.findViewById(R.id.refreshListView).findViewById(android.R.id.list);
        assertTrue(rowHolds(list, "Best dragon build"));
        assertEquals("/recommend/tag?position=0&tags=dragons&lastId=", queries.get(0));
    }
}

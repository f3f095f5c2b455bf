package com.zallarix.ccplayer.servicemodules.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoListTagActivity;
import com.zallarix.widget.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J67: a tag's video list asks the server for that tag's videos and shows them. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTagActivityTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            byte[] bytes = ("{\"code\":200,\"Desc\":\"ok\",\"data\":{\"tagsList\":[],\"videoList\":["
                    + "{\"id\":31,\"title\":\"first\",\"orderKey\":900},"
                    + "{\"id\":32,\"title\":\"second\",\"orderKey\":800}]}}").getBytes(StandardCharsets.UTF_8);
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
    public void tagListLoadsTheTagsVideos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListTagActivity.class);
        intent.putExtra("mId", 3);
        intent.putExtra("gId", 4);
        intent.putExtra("tag", new TagView.Tag(5, "hero"));
        VideoListTagActivity activity = Robolectric.buildActivity(VideoListTagActivity.class, intent).setup().get();

        ListView list = null;
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
            if (list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2) {
                break;
            }
            Thread.sleep(10);
        }
        // Other calls (the usage report) may come first; the tag's list request is checked.
        String tagQuery = null;
        for (String query : queries) {
            if (query.startsWith("/video/tag?")) {
                tagQuery = query;
            }
        }
        assertTrue(queries.toString(), tagQuery != null);
        assertTrue(tagQuery, tagQuery.contains("tags=hero") && tagQuery.contains("groupId=4"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

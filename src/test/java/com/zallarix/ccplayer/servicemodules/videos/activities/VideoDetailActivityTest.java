package com.zallarix.ccplayer.servicemodules.videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;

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

/** J68: a video opened from a list without a play link asks the server for the link to play. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            byte[] bytes = "{\"code\":200,\"Desc\":\"ok\",\"data\":\"http://127.0.0.1/v/77.mp4\"}"
                    .getBytes(StandardCharsets.UTF_8);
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
    public void missingPlayLinkIsFetchedAndPlayed() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoLauncher.launch(list, VideoItemData.makeToVideoItemData("", 77, "clip", "", "", 0, "", false), 2);
        Intent started = shadowOf(list).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();

        // What the start button does when the launch carried no link.
        detail.requestPlayLink();
        for (int i = 0; i < 2000 && !"http://127.0.0.1/v/77.mp4".equals(detail.playLink); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(queries.toString(), queries.contains("/video/link?id=77&type=4"));
        assertEquals("http://127.0.0.1/v/77.mp4", detail.playLink);
    }
}

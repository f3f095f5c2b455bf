package com.zallarix.ccplayer.servicemodules.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionTypeListActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionsDetailActivity;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J48, J49 and J50: a collection list opened from a link asks /gather/secondTypeList with the link's
 * params and lists what comes back; a collection opened by id asks /gather/detail and shows it;
 * editing a collection saves only what was changed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private volatile String reply = "{}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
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
    public void aCategoryLinkListsTheCollectionsOfItsParams() throws Exception {
        reply = "{\"code\":200,\"data\":{\"orderKey\":\"\",\"items\":"
                + "[{\"id\":8,\"name\":\"Dragon lore\",\"desc\":\"all about dragons\"}]}}";
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "Hot");
        params.put("flag", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionTypeListActivity.start(host, params);
        CollectionTypeListActivity list = Robolectric.buildActivity(CollectionTypeListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The first load, as a shown page starts it.
        list.mFragment.requestData();

        assertTrue(waitUntilShown(list, "Dragon lore"));
        assertTrue(queries.get(0), queries.get(0).startsWith("/gather/secondTypeList?"));
        assertTrue(queries.get(0), queries.get(0).contains("flag=2"));
    }

    @Test
    public void aCollectionOpenedByIdShowsItsDetail() throws Exception {
        reply = "{\"code\":200,\"data\":{\"id\":5,\"name\":\"Boss guides\",\"postList\":{\"list\":[]}}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionsDetailActivity.start(host, 5);
        Activity detail = Robolectric.buildActivity(CollectionsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue(waitUntilShown(detail, "Boss guides"));
        assertEquals("/gather/detail?id=5&editTime=0 ", queries.get(0));
    }

    @Test
    public void editingACollectionSavesOnlyItsChangedName() throws Exception {
        reply = "{\"code\":200,\"Desc\":\"\"}";
        CollectionsDetailModel detail = new Gson().fromJson("{\"id\":5,\"name\":\"Boss guides\",\"intro\":"
                + "\"every boss\",\"cover\":\"http://localhost/c.png\",\"category\":{\"id\":2}}",
                CollectionsDetailModel.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionPublishActivity.startForResult(host, detail, new ArrayList<>());
        Activity publish = Robolectric.buildActivity(CollectionPublishActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) publish.findViewById(R.id.titleEditText)).setText("Boss guides II");
        ((TitleBar) publish.findViewById(R.id.titleBar)).getRightTextBnt().performClick();
        for (int i = 0; i < 2000 && !queries.contains("/gather/save?id=5 name=Boss%20guides%20II"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(queries.toString(), queries.contains("/gather/save?id=5 name=Boss%20guides%20II"));
    }
}

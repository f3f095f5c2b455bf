package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.settings.UserCache;
import com.cyrovel.youxin.R;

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

/** J31: the quick voice panel fetches the canned voices and shows one tab and page per category. */
@RunWith(RobolectricTestRunner.class)
public class QuickVoiceActivityTest {

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        UserCache.getInstance().setQuickVoice(null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            String voiceData = "{\"category\":[],\"list\":[]}";
            byte[] bytes = ("{\"code\":200,\"Desc\":\"ok\",\"data\":{\"category\":[{\"id\":11,\"name\":\"fun\"},{\"id\":12,\"name\":\"cheer\"}],"
                    + "\"list\":[" + voiceData + "," + voiceData + "]}}").getBytes(StandardCharsets.UTF_8);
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
        UserCache.getInstance().setQuickVoice(null);
    }

    @Test
    public void quickVoiceShowsATabAndPagePerCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickVoiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", 42);
        QuickVoiceActivity activity = Robolectric.buildActivity(QuickVoiceActivity.class, intent).setup().get();

        ViewPager pager = activity.mTabViewPagerHelper.getViewPager();
        for (int i = 0; i < 2000 && (pager.getAdapter() == null || activity.getSupportFragmentManager().getFragments().size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/voice/quick", paths.get(0));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        TabViewPagerHelper.CategoryFragment second = activity.mTabViewPagerHelper.getFragment(1);
        assertEquals("cheer", second.getCategory().getName());
        assertTrue(((android.support.v4.app.Fragment) second).getView().getParent() == pager);
        TextView tab = (TextView) activity.findViewById(R.id.tabBarTextView);
        assertEquals("fun", tab.getText().toString());
    }
}

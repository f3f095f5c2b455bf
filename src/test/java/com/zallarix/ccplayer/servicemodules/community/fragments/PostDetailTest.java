package com.zallarix.ccplayer.servicemodules.community.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * J26: a post opened from a list asks for its detail once the page is loaded, and the answered post
 * becomes the page's host post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    private HttpServer server;
    private final List<String> queries = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (queries) {
                queries.add(path + "?" + exchange.getRequestURI().getRawQuery());
            }
            String reply = path.equals("/post/detail")
                    ? "{\"code\":200,\"msg\":{\"list\":[{\"id\":5,\"title\":\"Hello\"},{\"id\":60}]}}"
                    : "{\"code\":200,\"msg\":\"http://s.example/x\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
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
    public void detailIsFetchedAndShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebSubjectArticleActivity.startToMe(caller, 5);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebSubjectArticleActivity.class.getName(), started.getComponent().getClassName());
        WebSubjectArticleActivity activity = Robolectric.buildActivity(WebSubjectArticleActivity.class, started)
                .setup().get();
        WebSubjectArticleFragment post = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebSubjectArticleFragment) {
                post = (WebSubjectArticleFragment) f;
            }
        }

        post.webOnPageFinished(post.mWebView, "file:///android_asset/html5/postdetail.html");
        for (int i = 0; i < 2000 && post.getHostData().getId() != 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        String detail = null;
        for (String q : queries) {
            if (q.startsWith("/post/detail?")) {
                detail = q;
            }
        }
        assertTrue(String.valueOf(queries), detail != null && detail.contains("requestType=0") && detail.contains("tid=5"));
        assertEquals(5, post.getHostData().getId());
        assertEquals("Hello", post.getHostData().getTitle());
    }
}

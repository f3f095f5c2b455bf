package com.zallarix.ccplayer.servicemodules.newuserguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The new-user guide (J58): the chosen tags and the page reached are kept, so the next start
 * resumes the guide on that page; the upload sends the choices to /user/newUserGuide, and once it
 * is taken the guide is not resumed again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.set(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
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
    public void theGuideResumesOnItsPageUntilTheChoicesAreUploaded() throws Exception {
        GuideManager guide = GuideManager.getInstance();
        guide.saveTags(new ArrayList<>(Arrays.asList(3, 5)));
        GuideManager.createFragment(2);

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(guide.launchGuideIfNeeded(splash, null, 0, false));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewUserGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("step", 0));

        guide.upload(AppContext.getInstance());
        for (int i = 0; i < 2000 && guide.info != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String request = seen.get();
        assertTrue(request, request.startsWith("/user/newUserGuide "));
        assertTrue(request, request.contains("step=2") && request.contains("tags=3%2C5"));
        assertFalse(GuideManager.getInstance().launchGuideIfNeeded(Robolectric.buildActivity(Activity.class).setup().get(), null, 0, false));
    }
}

package com.zallarix.ccplayer.servicemodules.fans.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Follows and fans (J54): the follow button toggles. A user not followed is followed through
 * /relation/follow, a followed one unfollowed through /relation/unfollow; the relation the server
 * answers lands on the user, and the open lists hear of it through FollowChangeEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class FansModelTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();
    private volatile String reply;
    private final List<FollowChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(FollowChangeEvent event) {
        events.add(event);
    }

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
            // A change also makes the app sync its friends; only the follow calls are checked.
            if (!exchange.getRequestURI().getPath().equals("/relation/friends")) {
                seen.set(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
        ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
    }

    private void follow(FansModel model, User user, int eventsBefore) throws InterruptedException {
        final AtomicReference<User> done = new AtomicReference<>();
        model.follow(AppContext.getInstance(), user, new FansDataSource.ActionCallback() {
            @Override
            public void onSuccess(User changed) {
                done.set(changed);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        for (int i = 0; i < 2000 && (done.get() == null || events.size() == eventsBefore); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(user, done.get());
    }

    @Test
    public void theFollowButtonFollowsThenUnfollowsAndTellsTheLists() throws Exception {
        FansModel model = new FansModel();
        User user = new User();
        user.setUid(77);

        reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"relation\":101}}";
        follow(model, user, 0);
        assertEquals("/relation/follow", seen.get().split(" ")[0]);
        assertEquals(true, seen.get().contains("uid=77"));
        assertEquals(User.FOLLOW_OTHER, user.getRelation());
        assertEquals(1, events.size());
        assertSame(user, events.get(0).user);
        assertSame(user, events.get(0).info);

        reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"relation\":0}}";
        follow(model, user, 1);
        assertEquals("/relation/unfollow", seen.get().split(" ")[0]);
        assertEquals(User.UN_FOLLOWED_EACH_OTHER, user.getRelation());
        assertEquals(2, events.size());
    }
}

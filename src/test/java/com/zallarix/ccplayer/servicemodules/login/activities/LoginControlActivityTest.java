package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.widget.util.StringUtil;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginControlActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLoginWithTheActionAndASignedInOneGoesAhead() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = AppContext.getInstance().getAccount();
        account.clean();
        Intent target = new Intent(caller, Activity.class);

        assertTrue(LoginControlActivity.needLogin(caller, target, EBLogin.LOGIN_FOR_FOLLOW));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EBLogin.LOGIN_FOR_FOLLOW, started.getIntExtra(LoginControlActivity.EXTRA_FLAG, 0));
        assertNotNull(started.getParcelableExtra(LoginControlActivity.EXTRA_TARGET));

        account.setUid(7);
        assertTrue("a uid without a token is not signed in", LoginControlActivity.checkLogin(caller));
        shadowOf(caller).getNextStartedActivity();
        account.setToken("token-7");
        assertFalse(LoginControlActivity.needLogin(caller, Activity.class));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /** Receives the event the login screen posts for the screen that asked. */
    public static class LoginEvents {
        final AtomicReference<EBLogin> last = new AtomicReference<>();

        @Subscribe
        public void onLogin(EBLogin event) {
            last.set(event);
        }
    }

    @Test
    public void signingInSendsTheCredentialsAndMakesTheAnswerTheAppsAccount() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.set(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":42,\"token\":\"tk-42\",\"nickname\":\"Alice\",\"wjacct\":\"alice\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AppContext.getInstance().getAccount().clean();

        Intent intent = new Intent(AppContext.getInstance(), LoginControlActivity.class);
        intent.putExtra(LoginControlActivity.EXTRA_FLAG, EBLogin.LOGIN_FOR_COMMENT);
        LoginControlActivity screen = Robolectric.buildActivity(LoginControlActivity.class, intent).setup().get();
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            LoginControlActivity.login(screen, "alice", "secret", false);
            for (int i = 0; i < 500 && events.last.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }

        String request = seen.get();
        assertTrue(request, request.startsWith("/user/login "));
        assertTrue(request, request.contains("account=alice"));
        assertTrue(request, request.contains("password=" + StringUtil.getEncodedPass("secret")));
        Account account = AppContext.getInstance().getAccount();
        assertEquals(42, account.getUid());
        assertEquals("tk-42", account.getToken());
        assertEquals(Account.State.ONLINE, account.getState());
        assertEquals(EBLogin.LOGIN_FOR_COMMENT, events.last.get().getResultCode());
        assertTrue(screen.isFinishing());
    }
}

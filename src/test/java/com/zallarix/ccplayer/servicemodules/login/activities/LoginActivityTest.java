package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginInputFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.widget.util.StringUtil;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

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
public class LoginActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        AppContext.getInstance().getAccount().clean();
        if (server != null) {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
    }

    @Test
    public void aVisitorGoesThroughThePanelToTheFormWhoseLoginSignsIn() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            if (exchange.getRequestURI().getPath().equals("/user/login")) {
                seen.set(body.toString("UTF-8"));
            }
            byte[] reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":51,\"token\":\"tk-51\",\"nickname\":\"Bob\",\"wjacct\":\"bob\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Account account = AppContext.getInstance().getAccount();
        account.clean();
        account.copyFrom(new Gson().fromJson("{\"uid\":9,\"visitor\":1}", Account.class));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginPanelActivity.showLoginIfVisitorTo(caller, Activity.class));
        Intent panelIntent = shadowOf(caller).getNextStartedActivity();
        LoginPanelActivity panel = Robolectric.buildActivity(LoginPanelActivity.class, panelIntent).setup().get();
        panel.findViewById(R.id.yx_login).performClick();
        Intent formIntent = shadowOf(panel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), formIntent.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, formIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginInputFragment form = (LoginInputFragment) screen.getSupportFragmentManager().findFragmentById(R.id.login_method);
        for (int i = 0; i < 2000 && form.passwordSaved; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        form.accountEdit.setText("bob");
        form.passwordEdit.setText("secret");
        screen.findViewById(R.id.btn_login_1).performClick();
        for (int i = 0; i < 2000 && account.getUid() != 51; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        String request = seen.get();
        assertTrue(request, request.contains("account=bob"));
        assertTrue(request, request.contains("password=" + StringUtil.getEncodedPass("secret")));
        assertEquals(51, account.getUid());
        assertEquals("tk-51", account.getToken());
    }
}

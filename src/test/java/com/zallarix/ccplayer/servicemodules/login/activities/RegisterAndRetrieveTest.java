package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zallarix.ccplayer.api.ApiUrls;
import com.cyrovel.youxin.R;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndRetrieveTest {

    private HttpServer server;
    /** Path of each request to the local API, with its decoded form body. */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    private void serve(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.put(exchange.getRequestURI().getPath(), URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
    }

    @Test
    public void aPhoneRegistrationChecksTheCodeThenSendsProfileCodeAndPasswordEachInItsPlace() throws Exception {
        serve("{\"code\":200,\"Desc\":\"ok\",\"msg\":\"ok\",\"data\":{\"uid\":60,\"token\":\"tk-60\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.launch(caller, 0, 0);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret12");
        screen.findViewById(R.id.register_button).performClick();
        waitFor(() -> seen.containsKey("/user/checkRegisterAuthCode") && screen.improveDataFragment.isVisible());
        String check = seen.get("/user/checkRegisterAuthCode");
        assertTrue(check, check.contains("phone=13800001111") && check.contains("authCode=123456"));
        assertTrue("the data step shows after a matching code", screen.improveDataFragment.isVisible());

        // The avatar comes back from the crop screen (an address already uploaded, so none is sent).
        screen.handleOnActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("portraitPath", "http://127.0.0.1/a.png"));
        ((EditText) screen.findViewById(R.id.nickname_et)).setText("Newbie");
        ((RadioButton) screen.findViewById(R.id.register_sex_male_rb)).setChecked(true);
        screen.findViewById(R.id.btn_save_login).performClick();
        waitFor(() -> seen.containsKey("/user/visitorRegister"));

        String register = seen.get("/user/visitorRegister");
        assertNotNull("the register request was sent", register);
        assertTrue(register, register.contains("phone=13800001111"));
        assertTrue(register, register.contains("password=secret12"));
        assertTrue(register, register.contains("authCode=123456"));
        assertTrue(register, register.contains("nickname=Newbie") && register.contains("sex=1"));
    }

    @Test
    public void aForgottenPasswordSendsACodeThenChecksTheTypedCodeForThatPhone() throws Exception {
        serve("{\"code\":200,\"Desc\":\"ok\",\"data\":{\"check\":1}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginForgotActivity.launch(caller, 0);
        LoginForgotActivity screen = Robolectric.buildActivity(LoginForgotActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.account_et)).setText("13800002222");
        screen.findViewById(R.id.send_code_btn).performClick();
        waitFor(() -> seen.containsKey("/user/bindAccount"));
        String send = seen.get("/user/bindAccount");
        assertTrue(send, send.contains("account=13800002222") && send.contains("type=3"));

        ((EditText) screen.findViewById(R.id.authcode_et)).setText("654321");
        screen.findViewById(R.id.finish_btn).performClick();
        waitFor(() -> seen.containsKey("/user/verifyAuthCode"));
        String verify = seen.get("/user/verifyAuthCode");
        assertTrue(verify, verify.contains("account=13800002222") && verify.contains("authCode=654321"));
    }
}

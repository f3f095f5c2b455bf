package com.zallarix.ccplayer.servicemodules.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.settings.AppSettings;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private HttpServer server;
    /** Path of each request to the local API, with its decoded query or form body. */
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
            String query = exchange.getRequestURI().getRawQuery();
            seen.put(exchange.getRequestURI().getPath(), URLDecoder.decode((query == null ? "" : query + "&") + body.toString("UTF-8"), "UTF-8"));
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
        if (server != null) {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The row of the settings list whose item has the given type, as the list shows it; tapped if asked. */
    private static View row(Activity screen, String type, boolean tap) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CommonSettingAdapter.CommonSettingItem
                    && type.equals(((CommonSettingAdapter.CommonSettingItem) item).getType())) {
                View view = list.getAdapter().getView(i, null, list);
                if (tap) {
                    list.performItemClick(view, i, list.getAdapter().getItemId(i));
                }
                return view;
            }
        }
        throw new AssertionError("no item " + type);
    }

    private static Account signIn() {
        Account account = AppContext.getInstance().getAccount();
        account.setUid(9);
        account.setToken("tok-9");
        return account;
    }

    @Test
    public void theChatEntryOpensChatSettingsWhereVoiceCanGoToTheEarpiece() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppDynamicConfig.DiscoveryItem item = new AppDynamicConfig.DiscoveryItem();
        item.setType("chat");
        DiscoveryItemDispatcher.dispatchDiscoveryItem(caller, null, item);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SettingChatActivity.class.getName(), started.getComponent().getClassName());

        AppSettings.setAudioMode(0);
        SettingChatActivity screen = Robolectric.buildActivity(SettingChatActivity.class, started).setup().get();
        ((CheckBox) screen.findViewById(R.id.setting_chat_earpiece)).performClick();
        assertEquals(1, AppSettings.getAudioMode());
    }

    @Test
    public void feedbackGoesToTheFeedbackAddressWithTheUsersWords() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            seen.set(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] reply = "{\"code\":200,\"Desc\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SettingFeedbackActivity.class);
            intent.putExtra("type", 1);
            SettingFeedbackActivity screen = Robolectric.buildActivity(SettingFeedbackActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.feedback_content)).setText("The list does not load");
            ((EditText) screen.findViewById(R.id.feedback_contact)).setText("me@mail.example");
            screen.findViewById(R.id.feedback_submit).performClick();
            for (int i = 0; i < 2000 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
            ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
        }
        String request = seen.get();
        assertTrue(request, request.startsWith("/feedback/add "));
        assertTrue(request, request.contains("content=The list does not load"));
        assertTrue(request, request.contains("email=me@mail.example"));
    }

    @Test
    public void theLogoutFooterAsksThenReportsTheLogoutAndSignsOutLocally() throws Exception {
        serve("{\"code\":200,\"Desc\":\"ok\"}");
        Account account = signIn();
        account.setState(Account.State.ONLINE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.logout_btn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> seen.containsKey("/user/logout"));
            assertTrue(seen.get("/user/logout"), seen.get("/user/logout").contains("platform=2"));
            // The report succeeded: the socket logout is followed by the local sign-out.
            waitFor(() -> loggedOut != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Account.State.OFFLINE, account.getState());
        assertEquals(0, account.getUid());
    }

    private volatile EBLogout loggedOut;

    @Subscribe
    public void onLogout(EBLogout event) {
        loggedOut = event;
    }

    @Test
    public void checkUpdateAsksTheServerAndKeepsItsAnswer() throws Exception {
        serve("{\"code\":200,\"Desc\":\"ok\",\"data\":{\"appver\":\"99.0.0\",\"url\":\"http://127.0.0.1/app.apk\","
                + "\"title\":\"New\",\"desc\":\"Faster\"}}");
        signIn();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AppUpdateManager.getInstance().setMUpdateModel(null);
        row(screen, "checkUpdate", true);
        waitFor(() -> AppUpdateManager.getInstance().getMUpdateModel() != null);

        assertTrue(seen.get("/app/checkUpdate"), seen.get("/app/checkUpdate").contains("platform=2"));
        // The answer is kept, so the next check (and the home screen's) need not ask again.
        assertEquals("http://127.0.0.1/app.apk", AppUpdateManager.getInstance().getMUpdateModel().downLoadUrl);
    }

    @Test
    public void anAccountWithoutPasswordSetsOneFromAccountSafety() throws Exception {
        serve("{\"code\":200,\"Desc\":\"ok\"}");
        Account account = signIn();
        account.setHaspass(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingSafeActivity.start(caller);
        SettingSafeActivity safety = Robolectric.buildActivity(SettingSafeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        row(safety, "appPassword", true);
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.password_et)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.password2_et)).setText("newpass1");
        screen.findViewById(R.id.set_password_submit).performClick();
        waitFor(() -> seen.containsKey("/user/changePassword"));

        assertTrue(seen.get("/user/changePassword"), seen.get("/user/changePassword").contains("password=newpass1"));
    }

    @Test
    public void theVoiceSwitchOfNewMessageNotificationsIsStored() throws Exception {
        signIn();
        AppSettings.setVoiceEnabled(true);
        SettingMsgNotifyActivity screen = Robolectric.buildActivity(SettingMsgNotifyActivity.class).setup().get();

        View voice = row(screen, "voice", false).findViewById(R.id.shakeButton);
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(false, AppSettings.isVoiceEnabled());
    }
}

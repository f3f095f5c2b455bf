/*
 * Checks the new-badge popup that an AppAlert in a server reply produces. The first test serves a
 * /user/info reply carrying a ShowMedalView alert and starts Home with ACTION 3. It collects
 * started activities until a GlobalDialogActivity appears, then builds that activity and reads its
 * title and content. The second test feeds replies straight into ResponseConverter and expects no
 * BadgeAlertMapper event. onEvent, subscribed for each test by register and unregister, records
 * every such event in events.
 */
package com.zallarix.ccplayer.servicemodules.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.GlobalDialogActivity;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import com.google.gson.Gson;
import com.lzy.okcallback.ResponseConverter;
import com.lzy.okcallback.SimpleResponse;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * New-badge popup: a reply carrying a medal AppAlert makes Home show the popup with the
 * alert's title and text; an alert without a type posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeAlertTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    /**
     * Filled by onEvent through EventBus; it starts empty for each test, since JUnit makes a new
     * instance per test.
     */
    private final List<BadgeAlertMapper> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BadgeAlertMapper event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistered after each test so an old test instance does not keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs a JSON body through ResponseConverter.convertSuccess as a 200 HTTP response, so the
     * converter's reply handling runs without any request or server.
     */
    private static void convert(String json) throws Exception {
        ResponseConverter<SimpleResponse> converter = new ResponseConverter<>();
        converter.setType(SimpleResponse.class);
        converter.setGson(new Gson());
        converter.convertSuccess(new Response.Builder()
                .request(new Request.Builder().url("http://localhost/badge").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build());
    }

    @Test
    public void aMedalInAReplyPopsUpOverHomeWithTheRepliedText() throws Exception {
        server.api.put("/user/info", "{\"code\":200,\"data\":{\"uid\":10001},\"AppAlert\":{\"type\":\"ShowMedalView\","
                + "\"title\":\"Dragon slayer\",\"content\":\"Ten boss guides posted\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ACTION", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AtomicReference<Intent> popup = new AtomicReference<>();
        // Polls for up to 20 s, since the popup follows the reply from the network.
        ShellTesting.idleUntil(() -> {
            // Drains every intent started since the last turn, because Home may start other
            // screens as well; only the GlobalDialogActivity one is kept.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (GlobalDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    popup.set(next);
                }
            }
            return popup.get() != null;
        }, 20000);
        Activity dialog = Robolectric.buildActivity(GlobalDialogActivity.class, popup.get()).setup().get();
        assertEquals("Dragon slayer", ((TextView) dialog.findViewById(R.id.globalDialogTitle)).getText().toString());
        assertEquals("Ten boss guides posted", ((TextView) dialog.findViewById(R.id.globalDialogContent)).getText().toString());
    }

    @Test
    public void anAlertWithoutATypePostsNothing() throws Exception {
        // First an AppAlert object with no type, then a reply with no AppAlert at all; neither may
        // post an event.
        convert("{\"code\":200,\"Desc\":\"\",\"AppAlert\":{}}");
        convert("{\"code\":200,\"Desc\":\"\"}");
        assertTrue(events.isEmpty());
    }
}

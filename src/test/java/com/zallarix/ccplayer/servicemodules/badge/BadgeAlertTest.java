package com.zallarix.ccplayer.servicemodules.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.lzy.okcallback.ResponseConverter;
import com.lzy.okcallback.SimpleResponse;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J47, new-badge popup: a server answer carrying an AppAlert reaches HomeActivity's subscriber as a
 * BadgeAlertMapper event holding that alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeAlertTest {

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
        EventBus.getDefault().unregister(this);
    }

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
    public void anAnswerWithAMedalAlertPostsItAsABadgeEvent() throws Exception {
        convert("{\"code\":200,\"Desc\":\"\",\"AppAlert\":{\"type\":\"ShowMedalView\"}}");
        assertEquals(1, events.size());
        assertEquals("ShowMedalView", events.get(0).getAlert().getType());
    }

    @Test
    public void anAlertWithoutATypePostsNothing() throws Exception {
        convert("{\"code\":200,\"Desc\":\"\",\"AppAlert\":{}}");
        convert("{\"code\":200,\"Desc\":\"\"}");
        assertTrue(events.isEmpty());
    }
}

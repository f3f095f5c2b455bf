package com.lzy.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.b_2;
import com.lzy.okgo.cache.CacheMode;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkGoRequestTest {

    public static class Item implements Serializable {
        String name;
    }

    @Rule
    public final ApiRule server = new ApiRule();

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        ShellTesting.idleUntil(() -> ref.get() != null, 20000, 0);
    }

    @Test
    public void getParsesTheReplyAndCallsBackOnTheMainThread() throws Exception {
        server.api.put("/item", "{\"code\":200,\"Desc\":\"ok\",\"msg\":{\"name\":\"first\"}}");
        final AtomicReference<LzyResponse<Item>> got = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        OkGo.a(server.api.base() + "/item").a("id", 5).tag("page").b(new b_2<LzyResponse<Item>>() {
            @Override
            public void onSuccess(LzyResponse<Item> response, Call call, Response raw) {
                thread.set(Thread.currentThread());
                got.set(response);
            }

            @Override
            public void onFailure(LzyResponse<Item> response, Call call, Response raw, Exception e) {
            }
        });
        await(got);
        assertEquals("first", got.get().getData().name);
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("GET /item?id=5", server.api.awaitRequest("/item", 0));
    }

    @Test
    public void anErrorCodeGivesABareResponseWithItsDesc() throws Exception {
        server.api.put("/post", "{\"code\":45200,\"Desc\":\"bad words\"}");
        final AtomicReference<SimpleResponse> got = new AtomicReference<>();
        OkGo.b(server.api.base() + "/post").a("content", "x").b(new b_2<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, Call call, Response raw) {
            }

            @Override
            public void onFailure(SimpleResponse response, Call call, Response raw, Exception e) {
                got.set(response);
            }
        });
        await(got);
        assertEquals(45200, got.get().getCode());
        assertEquals("bad words", got.get().getDesc());
    }

    @Test
    public void firstCacheThenRequestShowsTheCachedReplyThenTheNewOne() throws Exception {
        server.api.put("/feed", "{\"code\":200,\"msg\":{\"name\":\"old\"}}");
        final AtomicReference<String> cached = new AtomicReference<>();
        final AtomicReference<String> fresh = new AtomicReference<>();
        final List<String> order = new ArrayList<>();
        b_2<LzyResponse<Item>> callback = new b_2<LzyResponse<Item>>() {
            @Override
            public void onCacheSuccess(LzyResponse<Item> response, Call call) {
                order.add("cache");
                cached.set(response.getData().name);
            }

            @Override
            public void onSuccess(LzyResponse<Item> response, Call call, Response raw) {
                order.add("net");
                fresh.set(response.getData().name);
            }

            @Override
            public void onFailure(LzyResponse<Item> response, Call call, Response raw, Exception e) {
            }
        };
        OkGo.a(server.api.base() + "/feed").a(CacheMode.FIRST_CACHE_THEN_REQUEST).b(callback);
        await(fresh);
        assertNull(cached.get());
        assertEquals("old", fresh.get());
        server.api.put("/feed", "{\"code\":200,\"msg\":{\"name\":\"new\"}}");
        fresh.set(null);
        order.clear();
        OkGo.a(server.api.base() + "/feed").a(CacheMode.FIRST_CACHE_THEN_REQUEST).b(callback);
        await(fresh);
        assertEquals("old", cached.get());
        assertEquals("new", fresh.get());
        assertEquals("[cache, net]", order.toString());
    }

    @Test
    public void cancelTagStopsTheCallback() throws Exception {
        server.api.put("/slow", "{\"code\":200,\"msg\":{\"name\":\"x\"}}");
        final AtomicReference<Object> got = new AtomicReference<>();
        OkGo.a(server.api.base() + "/slow").tag("gone").b(new b_2<LzyResponse<Item>>() {
            @Override
            public void onSuccess(LzyResponse<Item> response, Call call, Response raw) {
                got.set(response);
            }

            @Override
            public void onFailure(LzyResponse<Item> response, Call call, Response raw, Exception e) {
                got.set(e);
            }
        });
        OkGo.getInstance().cancelTag("gone");
        ShellTesting.idleUntil(() -> false, 500, 0);
        assertNull(got.get());
    }
}

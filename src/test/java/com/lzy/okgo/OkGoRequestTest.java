/*
 * Posts a form through OkGo to a stubbed endpoint with a ModelCallback for SimpleResponse. A reply
 * that carries a non-success code must reach onFailure, and the response passed there must still
 * be filled from the reply's code and Desc.
 */
package com.lzy.okgo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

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

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Idles the shell through ShellTesting.idleUntil, with a limit of 20000, until a callback has
     * stored a value in the reference; the test reads the reference only after that.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        ShellTesting.idleUntil(() -> ref.get() != null, 20000, 0);
    }

    @Test
    public void anErrorCodeGivesABareResponseWithItsDesc() throws Exception {
        server.api.put("/post", "{\"code\":45200,\"Desc\":\"bad words\"}");
        final AtomicReference<SimpleResponse> got = new AtomicReference<>();
        OkGo.post(server.api.base() + "/post").params("content", "x").execute(new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, Call call, Response raw) {
            }

            @Override
            public void onFailure(SimpleResponse response, Call call, Response raw, Exception e) {
                // Only the failure path stores the response, so the wait ends only when the error
                // code is routed here.
                got.set(response);
            }
        });
        await(got);
        assertEquals(45200, got.get().getCode());
        assertEquals("bad words", got.get().getDesc());
    }
}

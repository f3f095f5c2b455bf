/*
 * Sends two requests through the app's request helpers to a stubbed API and checks both the
 * request line the server recorded and what the callback received. fetchUserBadges goes through
 * OkGo and hands the callback the parsed envelope. requestDeleteFriend posts a form and reports
 * through a RequestCallback: it gives true for code 200, and a VolleyError whose message is the
 * Desc for code 500.
 */
package com.zallarix.ccplayer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.http.RequestCallback;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.android.volley.VolleyError;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequestsTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Idles the shell until a callback has stored a result; both tests wait for the reference to
     * become non-null.
     */
    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        ShellTesting.idleUntil(() -> result.get() != null, 20000, 0);
    }

    @Test
    public void requestGoesToItsEndpointWithItsParamsAndTheCallbackGetsTheEnvelope() throws Exception {
        server.api.put("/badge/list", "{\"code\":200,\"Desc\":\"ok\",\"data\":\"badges of 7\"}");
        final AtomicReference<LzyResponse<String>> got = new AtomicReference<>();
        // The numeric and string arguments become uid 7, type 4, lastId k9, flag 0 and categoryId
        // 3 in the query, as the recorded request line shows; the first argument does not appear
        // there.
        ApiRequests.fetchUserBadges("page", 7, 4, "k9", 0, 3, new ModelCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                got.set(response);
            }

            @Override
            public void onFailure(LzyResponse<String> response, Call call, Response rawResponse, Exception e) {
                // Failure stores an empty envelope so the wait still ends and the assertions below
                // report the mismatch.
                got.set(new LzyResponse<String>());
            }
        });
        waitFor(got);

        assertEquals("GET /badge/list?uid=7&type=4&lastId=k9&flag=0&categoryId=3", server.api.awaitRequest("/badge/list", 0));
        assertNotNull(got.get());
        assertEquals(200, got.get().getCode());
        assertEquals("badges of 7", got.get().getData());
    }

    @Test
    public void profileCallbackGetsTrueForASuccessCodeAndTheDescOfAFailedOne() throws Exception {
        final AtomicReference<Object> got = new AtomicReference<>();
        RequestCallback<Boolean> callback = new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                got.set(result);
            }

            @Override
            public void onFailure(VolleyError error) {
                got.set(error);
            }
        };

        server.api.put("/relation/deleteFriend", "{\"code\":200}");
        HttpRequests.requestDeleteFriend("page", 42, callback);
        waitFor(got);
        assertEquals("POST /relation/deleteFriend form: uid=42", server.api.awaitRequest("/relation/deleteFriend", 0));
        assertEquals(Boolean.TRUE, got.get());

        // The reference is reused, so it is cleared first; otherwise the wait would return at once
        // on the earlier true.
        got.set(null);
        server.api.put("/relation/deleteFriend", "{\"code\":500,\"Desc\":\"not your friend\"}");
        HttpRequests.requestDeleteFriend("page", 42, callback);
        waitFor(got);
        assertTrue(got.get() instanceof VolleyError);
        assertEquals("not your friend", ((VolleyError) got.get()).getMessage());
    }
}

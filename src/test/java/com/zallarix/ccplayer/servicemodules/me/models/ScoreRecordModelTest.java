/*
 * Drives ScoreRecordModel through two loads against a stubbed /user/transactions. A type 1 load
 * takes the total, the exchange flag and the first page; a type 2 load's query follows the last
 * record, and its records are appended. load wraps getRecord with a callback that stores the
 * answer in an AtomicReference and fails on any error, then idles until an answer arrives.
 * lastQuery reads the newest logged request so the paging parameters can be checked.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The wallet's records: a refresh takes the page, the total and the exchange flag; the next
 * page is asked for after the id of the last record and is appended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScoreRecordModelTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * The newest request is the last element; an empty log would throw here.
     */
    private String lastQuery() {
        java.util.List<String> requests = server.api.requests();
        return requests.get(requests.size() - 1);
    }

    private static void load(ScoreRecordModel model, int loadType, AtomicReference<TransactionRecordModelList> result)
            throws InterruptedException {
        // Cleared first so the wait below ends only on this load's answer, not on the previous
        // one.
        result.set(null);
        model.getRecord(null, loadType, new DataLoader.DataCallback<TransactionRecordModelList>() {
            // Cached data is ignored; only the network answer counts.
            @Override
            public void onGetCacheSuccess(TransactionRecordModelList data) {
            }

            @Override
            public void onGetDataSuccess(TransactionRecordModelList data, boolean hasMore) {
                result.set(data);
            }

            @Override
            public void onGetDataFail(String msg, int stateCode, Exception exception) {
                // Any failure ends the test with the server's message and exception.
                throw new AssertionError(msg, exception);
            }
        });
        // Returns without asserting, so a timed-out load shows up as a null result in the caller's
        // checks.
        ShellTesting.idleUntil(() -> result.get() != null, 20000, 0);
    }

    @Test
    public void aRefreshTakesThePageAndTheNextPageFollowsTheLastRecord() throws Exception {
        ScoreRecordModel model = new ScoreRecordModel(1);
        AtomicReference<TransactionRecordModelList> result = new AtomicReference<>();
        server.api.put("/user/transactions", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"totalCoin\":30,\"exchangeable\":true,"
                + "\"data\":[{\"id\":9,\"record\":10,\"reason\":\"sign\",\"createTime\":1500000000},"
                + "{\"id\":5,\"record\":-3,\"reason\":\"buy\",\"createTime\":1400000000}]}}");
        load(model, 1, result);
        assertEquals(30, result.get().getTotalCoin());
        assertTrue(result.get().isExchangeable());
        // Both records of the first page are kept as the model's data.
        assertEquals(2, model.getInitData().size());
        // Type 1 refreshes with the records and the points (mask 9), from the start.
        assertTrue(lastQuery(), lastQuery().contains("startId=9") && lastQuery().contains("lastId=0"));

        server.api.put("/user/transactions", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"totalCoin\":30,\"data\":[{\"id\":2,\"record\":1}]}}");
        load(model, 2, result);
        // lastId 5 is the id of the last record held so far; startId reads 8 for this type 2 load,
        // against 9 before.
        assertTrue(lastQuery(), lastQuery().contains("startId=8") && lastQuery().contains("lastId=5"));
        // Appended, not replaced: 2 + 1 = 3 records, with the new id 2 last.
        assertEquals(3, model.getInitData().size());
        assertEquals(2, model.getInitData().get(2).id);
    }
}

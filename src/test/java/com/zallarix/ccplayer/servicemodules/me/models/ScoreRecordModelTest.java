package com.zallarix.ccplayer.servicemodules.me.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.DataLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The wallet's records (J56): a refresh takes the page, the total and the exchange flag; the next
 * page is asked for after the id of the last record and is appended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScoreRecordModelTest {

    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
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
        server.stop(0);
        ApiUrls.setBaseUrl(ApiUrls.DEFAULT_BASE_URL);
    }

    private static void load(ScoreRecordModel model, int loadType, AtomicReference<TransactionRecordModelList> result)
            throws InterruptedException {
        result.set(null);
        model.getRecord(null, loadType, new DataLoader.DataCallback<TransactionRecordModelList>() {
            @Override
            public void onGetCacheSuccess(TransactionRecordModelList data) {
            }

            @Override
            public void onGetDataSuccess(TransactionRecordModelList data, boolean hasMore) {
                result.set(data);
            }

            @Override
            public void onGetDataFail(String msg, int stateCode, Exception exception) {
                throw new AssertionError(msg, exception);
            }
        });
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRefreshTakesThePageAndTheNextPageFollowsTheLastRecord() throws Exception {
        ScoreRecordModel model = new ScoreRecordModel(1);
        AtomicReference<TransactionRecordModelList> result = new AtomicReference<>();
        reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"totalCoin\":30,\"exchangeable\":true,"
                + "\"data\":[{\"id\":9,\"record\":10,\"reason\":\"sign\",\"createTime\":1500000000},"
                + "{\"id\":5,\"record\":-3,\"reason\":\"buy\",\"createTime\":1400000000}]}}";
        load(model, 1, result);
        assertEquals(30, result.get().getTotalCoin());
        assertTrue(result.get().isExchangeable());
        assertEquals(2, model.getInitData().size());
        // Type 1 refreshes with the records and the points (mask 9), from the start.
        assertTrue(query.get(), query.get().contains("startId=9") && query.get().contains("lastId=0"));

        reply = "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"totalCoin\":30,\"data\":[{\"id\":2,\"record\":1}]}}";
        load(model, 2, result);
        assertTrue(query.get(), query.get().contains("startId=8") && query.get().contains("lastId=5"));
        assertEquals(3, model.getInitData().size());
        assertEquals(2, model.getInitData().get(2).id);
    }
}

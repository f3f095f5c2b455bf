package com.zallarix.ccplayer.servicemodules.family.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.cyrovel.youxin.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * J44: the family's bonus tab shows the pool it loads, and contributing coins sends them to the
 * family's pool, takes them off the balance and loads the pool again.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyBonusFragmentTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Account account;

    @Before
    public void startServer() throws Exception {
        account = new Account();
        account.setUid(10001);
        account.setToken("token");
        account.setCoin(200);
        AppContext.getInstance().setAccount(account);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + body.toString("UTF-8"));
            String reply = path.equals("/family/sendCoin")
                    ? "{\"code\":200,\"Desc\":\"ok\"}"
                    : "{\"code\":200,\"data\":{\"money\":" + (500 + 30 * (requests.size() - 1)) + ",\"count\":0}}";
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void contributingCoinsPaysIntoThePoolAndReloadsIt() throws Exception {
        FamilyDetail family = new FamilyDetail();
        family.setId(5);
        family.setMemberType(0);
        LinkModel link = AppConfigManager.getInstance().getLink("/app/module/familyBonusPoolDetail.html");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "5");
        link.setParams(params);
        LinkTabModel tab = new LinkTabModel();
        tab.setType(5);
        tab.setLinkModel(link);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyBonusFragment fragment = FamilyBonusFragment.newInstance(family, tab);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView pool = host.findViewById(R.id.moneyTv);
        waitFor(() -> pool.getText().toString().endsWith("500"));
        assertTrue(pool.getText().toString(), pool.getText().toString().endsWith("500"));
        assertEquals("/family/bonusPool/5 ", requests.get(0));

        host.findViewById(R.id.inputMoneyTv).performClick();
        fragment.moneyEdit.setText("30");
        ((View) fragment.moneyEdit.getParent()).findViewById(R.id.confirmBtn).performClick();
        waitFor(() -> pool.getText().toString().endsWith("560"));
        assertTrue(requests.toString(), requests.get(1).startsWith("/family/sendCoin ")
                && requests.get(1).contains("id=5") && requests.get(1).contains("coin=30"));
        assertEquals(170, account.getCoin());
        assertTrue(pool.getText().toString(), pool.getText().toString().endsWith("560"));
    }
}

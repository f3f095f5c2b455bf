package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * Wallet (J56): the "currency" item opens the coins screen with the balance the records answer,
 * its rule and exchange controls; exchanging offers "get a code" then "copy", and getting one asks
 * /user/redCode and copies the code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCurrencyActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        People.signIn().setPhone("13800000000");
        server = People.server(data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRedEnvelopeCodeIsGotAndCopied() throws Exception {
        server.put("/user/transactions", "{\"code\":200,\"data\":{\"totalCoin\":321,\"exchangeable\":true,\"data\":"
                + "[{\"id\":1,\"record\":50,\"reason\":\"Daily sign-in\",\"createTime\":1700000000}]}}");
        server.put("/user/redCode", "{\"code\":200,\"data\":{\"hbCode\":\"HB-7788\"}}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoveryItemDispatcher.dispatchDiscoveryItem(me, null, new AppDynamicConfig.DiscoveryItem("currency", "Coins"));
        Activity coins = People.next(me);

        assertTrue(People.waitShown(coins, "321"));
        assertEquals(coins.getString(R.string.currency_rule), ((TextView) coins.findViewById(R.id.currency_rule)).getText().toString());
        TextView exchange = coins.findViewById(R.id.exchange_red_envelope);
        assertEquals(coins.getString(R.string.exchange_red_code), exchange.getText().toString());

        exchange.performClick();
        ListView menu = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("复制红包码", String.valueOf(menu.getAdapter().getItem(1)));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) coins.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(People.waitFor(() -> clipboard.getPrimaryClip() != null));
        assertEquals("HB-7788", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("POST /user/redCode", server.awaitRequest("/user/redCode", 0));
    }
}

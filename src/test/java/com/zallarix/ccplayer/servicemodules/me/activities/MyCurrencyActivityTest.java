/*
 * Drives the coins screen from a bare host activity: stubbed /user/transactions and /user/redCode
 * answers from the rule's server feed a screen started by dispatching a currency discovery item.
 * The test checks the shown balance, the rule text and the exchange label. It then taps exchange,
 * picks the first of the two dialog entries, and waits for the stubbed code to reach the clipboard
 * and for the server to log the POST.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wallet: the "currency" item opens the coins screen with the balance the records answer,
 * its rule and exchange controls; exchanging offers "get a code" then "copy", and getting one asks
 * /user/redCode and copies the code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCurrencyActivityTest {

    /**
     * The rule serves the stubbed API paths and signs in with this account before the test runs.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn("{\"uid\":10001,\"nickname\":\"Dana\",\"phone\":\"13800000000\"}");

    @Test
    public void aRedEnvelopeCodeIsGotAndCopied() throws Exception {
        // totalCoin 321 is the figure that must appear on screen below.
        server.api.put("/user/transactions", "{\"code\":200,\"data\":{\"totalCoin\":321,\"exchangeable\":true,\"data\":"
                + "[{\"id\":1,\"record\":50,\"reason\":\"Daily sign-in\",\"createTime\":1700000000}]}}");
        server.api.put("/user/redCode", "{\"code\":200,\"data\":{\"hbCode\":\"HB-7788\"}}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // People.next then takes the screen this dispatch started from the host.
        DiscoveryItemDispatcher.dispatchDiscoveryItem(me, null, new AppDynamicConfig.DiscoveryItem("currency", "Coins"));
        Activity coins = People.next(me);

        // showsSoon waits, because the balance only appears after the asynchronous transactions
        // answer.
        assertTrue(ShellTesting.showsSoon(coins.getWindow().getDecorView(), "321"));
        assertEquals(coins.getString(R.string.currency_rule), ((TextView) coins.findViewById(R.id.currency_rule)).getText().toString());
        TextView exchange = coins.findViewById(R.id.exchange_red_envelope);
        assertEquals(coins.getString(R.string.exchange_red_code), exchange.getText().toString());

        exchange.performClick();
        // The exchange tap shows a dialog, and the first ListView inside it holds the menu.
        ListView menu = ShellTesting.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("复制红包码", String.valueOf(menu.getAdapter().getItem(1)));
        // Entry 0 is the get-code entry; entry 1, checked above, is the copy entry.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) coins.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens after the network answer, so the clipboard is polled for up to 20
        // seconds instead of being read at once.
        assertTrue(ShellTesting.idleUntil(() -> clipboard.getPrimaryClip() != null, 20000));
        assertEquals("HB-7788", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The logged request reads as method and path, so this also proves that a POST was made.
        assertEquals("POST /user/redCode", server.api.awaitRequest("/user/redCode", 0));
    }
}

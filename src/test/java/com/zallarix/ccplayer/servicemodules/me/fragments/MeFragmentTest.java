/*
 * Stubs /user/info and starts HomeActivity with ACTION 3, which the header says opens it on the Me
 * tab, then keeps that page's listView for the tests. One test waits for the answered account in
 * the header and checks the request, the shown fields and the list height. One clicks the shareApp
 * item and reads the ShareMsg handed to ThirdPartyShareActivity. One dispatches a saveYouxinQRCode
 * item, taps Save in its dialog and waits for the QR image file to fill.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.shares.ThirdPartyShareActivity;
import com.zallarix.lib.storage.StoragePaths;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The Me tab of Home opened on it (ACTION 3): it asks /user/info for the account and shows
 * the answer in the header above its rows; the "Share app" row hands the share screen the
 * app's link from the config, and the WeChat-follow item saves the bundled QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    /**
     * Set in openMe before each test.
     */
    private HomeActivity home;
    private ListView list;

    @Before
    public void openMe() throws Exception {
        // These fields reappear on screen: wjacct, province and city joined, and manifesto.
        server.api.put("/user/info", "{\"code\":200,\"data\":{\"uid\":10001,\"nickname\":\"Dana\",\"wjacct\":\"yx777\","
                + "\"province\":\"Hubei\",\"city\":\"Wuhan\",\"manifesto\":\"Play fair\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ACTION", 3);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // After start, the current page index is the page ACTION 3 asked for.
        list = (ListView) home.getFragmentAt(home.getCurrentPageIndex()).getView().findViewById(R.id.listView);
    }

    @Test
    public void theHeaderShowsTheAnsweredAccountAboveTheRows() throws Exception {
        assertTrue(ShellTesting.showsSoon(home.getWindow().getDecorView(), "Play fair"));
        // pager=0 and the signed-in uid 10001 make up the query the page sends.
        assertEquals("GET /user/info?pager=0&uid=10001", server.api.awaitRequest("/user/info", 0));
        assertNotNull(ShellTesting.shown(list, "yx777"));
        // Province and city are shown joined with no separator.
        assertNotNull(ShellTesting.shown(list, "HubeiWuhan"));
        // Money box comes from the rows, not from the answer, so the rows are present under the
        // header.
        assertNotNull(ShellTesting.shown(list, "Money box"));
        // More than half the window height shows the list fills the page instead of shrinking to
        // the header.
        assertTrue("list height " + list.getHeight(), list.getHeight() > list.getRootView().getHeight() / 2);
    }

    @Test
    public void theShareRowHandsTheShareScreenTheAppsLink() throws Exception {
        // Clicks every shareApp item found, by position and with a null view; items of other types
        // are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AppDynamicConfig.DiscoveryItem
                    && "shareApp".equals(((AppDynamicConfig.DiscoveryItem) item).getType())) {
                list.performItemClick(null, i, i);
            }
        }
        // The click must start the share screen directly, as home's next started activity.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ThirdPartyShareActivity.class.getName(), share.getComponent().getClassName());
        ShareMsg msg = share.getParcelableExtra("shareMsg");
        // The link comes from the app config, not from the answered account.
        assertEquals("https://app.portal.example/app/module/download.html", msg.url);
    }

    @Test
    public void theWeChatFollowItemSavesTheBundledQrCode() throws Exception {
        // Gson builds the item from JSON with nested content holding a title and a detail.
        AppDynamicConfig.DiscoveryItem item = new Gson().fromJson("{\"type\":\"saveYouxinQRCode\","
                + "\"content\":{\"title\":\"Follow us\",\"detail\":\"Save the QR code\"}}", AppDynamicConfig.DiscoveryItem.class);
        DiscoveryItemDispatcher.dispatchDiscoveryItem(home, null, item);
        // The dispatch shows a dialog, and its view carrying the save string starts the save.
        ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.save)).performClick();
        // The file name is appended straight to getSaveDir's string, with no separator added.
        File saved = new File(StoragePaths.getSaveDir() + "wx_follow_qr_code.png");
        // The save finishes after the click, so the file is polled for up to 20 seconds until it
        // is not empty.
        assertTrue(saved.getPath(), ShellTesting.idleUntil(() -> saved.length() > 0, 20000));
    }
}

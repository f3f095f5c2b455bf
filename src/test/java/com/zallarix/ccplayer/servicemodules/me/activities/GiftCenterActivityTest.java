/*
 * Drives gift packs from Discovery. Dispatching a "gift" discovery item starts GiftCenterActivity,
 * whose list comes from the stubbed /gift/list. Tapping the first pack row opens
 * GameGiftDetailsActivity through /gift/detail, and its action button claims the pack through
 * /gift/receive. The code comes back on the detail screen, and the hall's row text changes. Every
 * request runs as the signed-in user that the rule sets up.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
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

/**
 * Gift packs: Discovery's "gift" opens the gift hall with the packs the server lists; a pack
 * opens its detail screen, whose claim shows the code the server hands out, and the hall's row
 * reads claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void aPackOfTheHallIsClaimedAndShowsItsCode() throws Exception {
        // One pack JSON serves both the list and the detail answers, so id 7 links the two
        // requests and the claim.
        String pack = "{\"id\":7,\"name\":\"Starter pack\",\"gameName\":\"Dota\",\"remainder\":5,\"content\":\"100 gold\"}";
        server.api.put("/gift/list", "{\"code\":200,\"data\":{\"list\":[" + pack + "]}}");
        server.api.put("/gift/detail", "{\"code\":200,\"data\":" + pack + "}");
        server.api.put("/gift/receive", "{\"code\":200,\"data\":{\"code\":\"CODE-7\"}}");
        FragmentActivity discovery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryItemDispatcher.dispatchDiscoveryItem(discovery, null,
                new Gson().fromJson("{\"type\":\"gift\",\"title\":\"Gifts\"}", AppDynamicConfig.DiscoveryItem.class));
        GiftCenterActivity hall = (GiftCenterActivity) People.next(discovery);

        assertTrue(ShellTesting.showsSoon(hall.getWindow().getDecorView(), "Starter pack"));
        // The hall's list request asks for giftType=0.
        assertTrue(server.await("/gift/list").contains("giftType=0"));
        // The hall can hold more than one ListView, so the predicate picks the shown one whose
        // adapter already has rows.
        ListView rows = ShellTesting.find(hall.getWindow().getDecorView(), ListView.class,
                list -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Header views come first among a ListView's positions, so the first pack sits at
        // getHeaderViewsCount(); with no headers that is 0.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        GameGiftDetailsActivity detail = (GameGiftDetailsActivity) People.next(hall);
        assertTrue(ShellTesting.showsSoon(detail.getWindow().getDecorView(), "100 gold"));
        assertTrue(server.await("/gift/detail").contains("giftId=7"));

        detail.findViewById(R.id.gift_action_btn).performClick();
        assertTrue(server.await("/gift/receive").contains("giftId=7"));
        assertTrue(ShellTesting.showsSoon(detail.getWindow().getDecorView(), "CODE-7"));
        // The hall is still alive under the detail screen, so its own window is checked for the
        // changed row text after the claim.
        assertTrue(ShellTesting.showsSoon(hall.getWindow().getDecorView(), "已领取"));
    }
}

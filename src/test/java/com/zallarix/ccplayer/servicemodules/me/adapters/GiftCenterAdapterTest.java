package com.zallarix.ccplayer.servicemodules.me.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.ccplayer.servicemodules.me.models.GameGiftList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Gift packs (J57): a page of the gift hall is read, and a pack claimed on its detail screen
 * replaces the same pack in the hall's list, which then shows the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GiftCenterAdapterTest {

    @Test
    public void aClaimedPackReplacesTheSamePackInTheHall() {
        GameGiftList page = new Gson().fromJson("{\"list\":[{\"id\":4,\"name\":\"A\",\"remainder\":3,\"endTime\":1},"
                + "{\"id\":7,\"name\":\"B\",\"remainder\":5}]}", GameGiftList.class);
        GiftCenterAdapter adapter = new GiftCenterAdapter(RuntimeEnvironment.getApplication(), page.getGameGifts());
        assertTrue(adapter.getGift(0).isOverdue());
        assertFalse(adapter.getGift(1).isOverdue());

        GameGift claimed = new Gson().fromJson("{\"id\":7,\"name\":\"B\",\"remainder\":4}", GameGift.class);
        claimed.setGiftCode("CODE-7");
        adapter.updateGift(claimed);

        assertEquals(2, adapter.getCount());
        assertEquals("CODE-7", adapter.getGift(1).getGiftCode());
        assertTrue(adapter.getGift(1).getHasGiftCode());
        assertEquals(4, adapter.getGift(1).getRemainder());
    }
}

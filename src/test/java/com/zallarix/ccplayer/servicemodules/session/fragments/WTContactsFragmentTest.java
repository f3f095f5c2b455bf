/*
 * Checks that the friends screen loads the account's friends from the server and lists them
 * sorted. The test stubs the friends endpoint, gives the account a uid and token, builds
 * WTContactsActivity and takes its first fragment. It waits until that fragment's adapter holds
 * two rows, then confirms the request was made and the row order.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.activities.WTContactsActivity;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My friends, as the Me tab's "my friends" opens them: the list asks the server for the account's
 * friends and shows them sorted by name.
 */
@RunWith(RobolectricTestRunner.class)
public class WTContactsFragmentTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void theFriendsFromTheServerShowSortedByName() throws Exception {
        // The server answers Zed before Amy, so the Amy-first order checked below can only come
        // from sorting.
        rule.api.put("/relation/friends", "{\"code\":200,\"data\":{\"friends\":[{\"uid\":2,\"nickname\":\"Zed\"},"
                + "{\"uid\":3,\"nickname\":\"Amy\"}]}}");
        // Uid and token are set before the screen is built, ahead of its request.
        AppContext.getInstance().getAccount().setUid(10001);
        AppContext.getInstance().getAccount().setToken("token");
        WTContactsActivity screen = Robolectric.buildActivity(WTContactsActivity.class).setup().get();
        WTContactsFragment friends = (WTContactsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The adapter is null-checked first because it may not exist until the friends load.
        ShellTesting.idleUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 20000, 0);

        // A short timeout is enough here, because the rows have already arrived by this point.
        assertNotNull(rule.api.awaitRequest("/relation/friends", 1000));
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("Amy", ((IContactsItemModel) friends.getAdapter().getItem(0)).getTitleText());
        assertEquals("Zed", ((IContactsItemModel) friends.getAdapter().getItem(1)).getTitleText());
    }
}

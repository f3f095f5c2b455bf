package com.zallarix.ccplayer.servicemodules.search.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.settings.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J61: the contact search a session list opens (BaseSearchActivity.launch with an empty key) finds
 * the synced friends whose name holds the typed text, never the signed-in account itself, and
 * ends with the "find by number" row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTypeSessionActivityTest {

    private static GoodFriend friend(int uid, String nickname) {
        GoodFriend friend = new GoodFriend();
        friend.setUid(uid);
        friend.setNickname(nickname);
        return friend;
    }

    @After
    public void forgetFriends() {
        UserCache.getInstance().clear();
    }

    @Test
    public void typingAKeyListsTheMatchingFriendsAndTheNumberSearchRow() {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        UserCache.getInstance().saveGoodFriend(friend(5, "Zelda fan"));
        UserCache.getInstance().saveGoodFriend(friend(6, "mario"));
        UserCache.getInstance().saveGoodFriend(friend(10001, "zelda me"));

        Intent intent = new Intent(AppContext.getInstance(), SearchTypeSessionActivity.class);
        intent.putExtra("searchType", 0);
        intent.putExtra("searchKey", "");
        SearchTypeSessionActivity activity = Robolectric.buildActivity(SearchTypeSessionActivity.class, intent)
                .setup().get();
        activity.searchView.getClearEditText().setText("zelda");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.adapter.getCount());
        assertEquals(5, activity.adapter.getItem(0).getId());
        assertEquals("Zelda fan", activity.adapter.getItem(0).getTitleText());
        assertEquals("查找游信号：", activity.adapter.getItem(1).getTitleText());
    }
}

package com.zallarix.ccplayer.servicemodules.search.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.views.GroupActivity;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search the group list's search icon opens (BaseSearchActivity.launch, type 2, with an
 * empty key) finds, as the first commit has it, the friends synced over the chat socket whose name
 * holds the typed text, never the signed-in account itself, and ends with the "find by number" row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTypeSessionActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void typingAKeyListsTheMatchingFriendsAndTheNumberSearchRow() throws Exception {
        rule.signIn(10001, "[{\"uid\":5,\"nickname\":\"Zelda fan\"},{\"uid\":6,\"nickname\":\"mario\"},"
                + "{\"uid\":10001,\"nickname\":\"zelda me\"}]");
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        groups.findViewById(R.id.id_titleBar_right_iv2).performClick();
        Intent intent = shadowOf(groups).getNextStartedActivity();
        assertEquals(SearchTypeSessionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("searchType", -1));

        SearchTypeSessionActivity activity = Robolectric.buildActivity(SearchTypeSessionActivity.class, intent)
                .setup().get();
        activity.searchView.getClearEditText().setText("zelda");
        ShellTesting.idleUntil(() -> activity.adapter.getCount() == 2, 20000, 0);

        assertEquals(2, activity.adapter.getCount());
        assertEquals(5, activity.adapter.getItem(0).getId());
        assertEquals("Zelda fan", activity.adapter.getItem(0).getTitleText());
        assertEquals("查找游信号：", activity.adapter.getItem(1).getTitleText());
    }
}

package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.cyrovel.youxin.R;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.dao.GroupMemberDao;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guild member search, opened as the member screen's search button opens it: on the first
 * open the members are asked of the chat socket (713), and once they have come a search finds
 * them by name, and a tap on a group's header keeps what it found.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupArmySearchActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void theFirstOpenFindsTheMembersTheServerSends() throws Exception {
        rule.answer(713, "[{\"gid\":900,\"uid\":51,\"nick\":\"Bob\"},{\"gid\":900,\"uid\":42,\"nick\":\"Annie\"}]");
        rule.signIn(51, "[]");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupArmySearchActivity.class)
                .putExtra("gid", 900).putExtra("isGroupMember", true);
        GroupArmySearchActivity search = Robolectric.buildActivity(GroupArmySearchActivity.class, open).setup().get();
        rule.awaitFrame("IN 713 ");
        ShellTesting.idleUntil(() -> !search.allMembers.isEmpty(), 20000, 0);
        assertEquals(2, GroupMemberDao.getMembers(900).size());

        search.searchView.getClearEditText().setText("Ann");
        search.searchView.doSearch();
        ShellTesting.idleUntil(() -> search.memberAdapter.getGroupCount() == 1, 20000, 0);

        assertEquals(1, search.memberAdapter.getGroupCount());
        assertEquals(1, search.memberAdapter.getChildrenCount(0));
        assertEquals(42, ((GroupMember) search.memberAdapter.getChild(0, 0)).uid);

        // a tap on the group's header keeps its match
        ExpandableListView list = (ExpandableListView) search.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, search.memberAdapter.getChildrenCount(0));
    }
}

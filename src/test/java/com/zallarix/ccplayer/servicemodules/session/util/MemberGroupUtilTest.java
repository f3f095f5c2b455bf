/*
 * Builds four guild members in mixed order: two ordinary, one master and one manager. Passes them
 * to MemberGroupUtil.groupByType, which returns an ArrayMap keyed by the role labels read from
 * resources. The Config runs a plain Application, so resources load without the app's own
 * application class.
 */
package com.zallarix.ccplayer.servicemodules.session.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The member search of a guild lists its members under their roles: master, managers, members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberGroupUtilTest {

    /**
     * Only uid and member_type are set, so grouping can depend only on the role.
     */
    static GroupMember member(int uid, int type) {
        GroupMember member = new GroupMember();
        member.uid = uid;
        member.member_type = type;
        return member;
    }

    @Test
    public void membersAreGroupedByRole() {
        // The same context supplies the expected keys, so the labels match in any locale.
        Context context = RuntimeEnvironment.getApplication();
        List<ISearchItemModel> members = new ArrayList<>();
        members.add(member(1, GroupMember.MEMBER_TYPE.MEMBER_ORDINARY.getMembertype()));
        // The master comes second in input order, yet it must be the one in its own group.
        members.add(member(2, GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()));
        members.add(member(3, GroupMember.MEMBER_TYPE.MEMBER_ORDINARY.getMembertype()));
        members.add(member(4, GroupMember.MEMBER_TYPE.MEMBER_MGR.getMembertype()));

        ArrayMap<String, List<ISearchItemModel>> groups = MemberGroupUtil.groupByType(context, members);

        assertEquals(3, groups.size());
        assertEquals(2, ((GroupMember) groups.get(context.getString(R.string.army_master)).get(0)).uid);
        assertEquals(4, ((GroupMember) groups.get(context.getString(R.string.army_manager)).get(0)).uid);
        // Both ordinary members, first and third in input, share one group.
        assertEquals(2, groups.get(context.getString(R.string.ordinary_villagers)).size());
    }
}

/*
 * Pairs each shown guild member with its fetched user by uid and hands the resulting rows to the
 * member layout.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.List;

/**
 * The users behind the guild's shown members arrived: the member row shows each member (under
 * "groupMember", with its user under "user" when known) after the add cell.
 */
class ArmyMemberStatusCallback implements ChatDataManager.Callback<List<User>> {
    private final BaseArmyDetailActivity activity;

    ArmyMemberStatusCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<User> users) {
        if (activity.isFinishing()) {
            return;
        }
        for (GroupMember member : activity.members) {
            // The placeholder entry keyed add is skipped, so only real members get rows.
            if ("add".equals(member.key)) {
                continue;
            }
            // Capacity two matches the two keys a row can hold.
            ArrayMap<String, Object> item = new ArrayMap<String, Object>(2);
            item.put("groupMember", member);
            if (users != null) {
                // A linear search per member: the first user with a matching uid wins, and a
                // member with no match keeps only its groupMember entry.
                for (User user : users) {
                    if (user != null && user.getUid() == member.uid) {
                        item.put("user", user);
                        break;
                    }
                }
            }
            // Rows are appended to the existing memberItems, and the whole list is then set on the
            // layout.
            activity.memberItems.add(item);
        }
        activity.memberLayout.setData(activity.memberItems);
    }
}

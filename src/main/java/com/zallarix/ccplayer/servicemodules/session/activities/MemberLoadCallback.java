/*
 * Called with the guild's stored members. Unless the list is null or the screen is closing, it
 * refreshes two collections on the screen: members, an unsorted copy, and memberList, the
 * adapter's backing list, sorted by the screen's comparator before the redraw.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stored members of the guild: the list shows them, master and managers first.
 */
class MemberLoadCallback implements ChatDataManager.Callback<List<GroupMember>> {
    private final GroupArmyMemberActivity activity;

    MemberLoadCallback(GroupArmyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<GroupMember> result) {
        if (result == null || activity.isFinishing()) {
            return;
        }
        // A new list each time, so later edits to memberList or to the result don't reach it.
        activity.members = new ArrayList<>(result);
        activity.memberList.clear();
        activity.memberList.addAll(result);
        Collections.sort(activity.memberList, activity.memberComparator);
        activity.memberAdapter.notifyDataSetChanged();
    }
}

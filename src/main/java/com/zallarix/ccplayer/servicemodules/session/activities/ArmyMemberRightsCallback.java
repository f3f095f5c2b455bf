package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

/**
 * The account's membership of the guild: its role decides what the screen offers (the master
 * administers and owns the guild); then the member row is drawn.
 */
class ArmyMemberRightsCallback implements ChatDataManager.Callback<GroupMember> {
    private final BaseArmyDetailActivity activity;

    ArmyMemberRightsCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupMember result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.role = result == null ? -1 : result.member_type;
        activity.isOwner = result != null && result.member_type == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype();
        activity.isAdmin = activity.isOwner;
        activity.refreshMemberList();
    }
}
